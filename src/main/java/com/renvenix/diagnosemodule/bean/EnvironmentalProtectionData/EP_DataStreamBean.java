/*
 * Serializable data stream row with a name, a unit and a value. EP_FreezeBean holds a list of
 * these.
 */
package com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData;

import com.renvenix.diagnosemodule.bean.BasicBean;

public class EP_DataStreamBean extends BasicBean implements java.io.Serializable {
	private String dsName;
	private String dsUnit;
	private String value;

	public String getDsName() {
		return dsName;
	}

	public void setDsName(String dsName) {
		this.dsName = dsName;
	}

	public String getDsUnit() {
		return dsUnit;
	}

	public void setDsUnit(String dsUnit) {
		this.dsUnit = dsUnit;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
