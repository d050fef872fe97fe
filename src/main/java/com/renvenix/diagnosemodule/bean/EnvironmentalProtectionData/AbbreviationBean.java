/*
 * Serializable entry holding an abbreviation, its name and a value. DiagnoseProcessInfoUtil keeps
 * two lists of these.
 */
package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class AbbreviationBean extends BasicBean implements java.io.Serializable {
	private String abbreviation;
	private String name;
	private String value;

	public String getAbbreviation() {
		return abbreviation;
	}

	public void setAbbreviation(String abbreviation) {
		this.abbreviation = abbreviation;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
