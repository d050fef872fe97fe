/*
 * Checkable entry holding a title and a flag that is false until setCheck(true).
 */
package com.renvenix.diagnosemodule.bean;

public class BasicSpeciaFunctionBean extends BasicBean implements java.io.Serializable {
	private String title;
	private boolean check;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

}
