/*
 * Serializable holder of four strings (currNo, title, value and useValue) on top of the type
 * string inherited from BasicBean. It has getters and setters only, with no checks, so any field
 * may be null.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicAITHDIMData extends BasicBean implements java.io.Serializable {
	private String currNo;
	private String title;
	private String value;
	private String useValue;

	public String getCurrNo() {
		return currNo;
	}

	public void setCurrNo(String currNo) {
		this.currNo = currNo;
	}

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

	public String getUseValue() {
		return useValue;
	}

	public void setUseValue(String useValue) {
		this.useValue = useValue;
	}
}
