package com.renvenix.diagnosemodule.bean;

/**
 * Button item that adds a title to the type string inherited from BasicBean.
 */
public class BasicButtonBean extends BasicBean implements java.io.Serializable {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
