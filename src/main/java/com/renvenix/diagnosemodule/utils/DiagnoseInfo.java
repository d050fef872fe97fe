/*
 * Lazily created process-wide holder of the current vehicle's make, model, year, VIN and system
 * id. Every field starts as "" rather than null.
 */
package com.renvenix.diagnosemodule.utils;

/** The vehicle of the running diagnosis. */
public class DiagnoseInfo {
	private static DiagnoseInfo instance;
	private String make = "";
	private String model = "";
	private String year = "";
	private String vin = "";
	private String sysId = "";

	/**
	 * Synchronized, so two threads calling at once still get one shared instance. The setters
	 * themselves are not synchronized.
	 */
	public static synchronized DiagnoseInfo getInstance() {
		if (instance == null) {
			instance = new DiagnoseInfo();
		}
		return instance;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}
}
