/*
 * Menu entry that pairs a title with a value. It adds both to the type string inherited from
 * BasicBean and does no checks.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicCombineMenuBean extends BasicBean implements java.io.Serializable {
	private String title;
	private String value;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
