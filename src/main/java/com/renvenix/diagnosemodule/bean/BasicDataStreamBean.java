/*
 * Serializable data stream item holding an id, a title, a value with its unit, and an int
 * conversion flag. BasicSampleDataStreamBean extends it to convert value and unit.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicDataStreamBean extends BasicBean implements java.io.Serializable {
	private String id;
	private String title;
	private String value;
	private String unit;
	/**
	 * Defaults to 0. BasicSampleDataStreamBean.doConversion acts only when this is 1; any other
	 * value leaves value and unit unchanged.
	 */
	private int conversion;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getConversion() {
		return conversion;
	}

	public void setConversion(int conversion) {
		this.conversion = conversion;
	}

}
