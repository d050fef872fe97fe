/*
 * Dialog item holding a title and a text body, stored in the field named context, on top of the
 * inherited type.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicDialogScanBarcodeBean extends BasicBean implements java.io.Serializable {
	private String title;
	private String context;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

}
