package com.renvenix.x431pro.module.diagreport;

import java.io.Serializable;

/** The vehicle software a report was made with: its name and version, printed at the report's head. */
public class CarSoftInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String carSoftName = "";
	private String softVersion = "";

	public String getCarSoftName() {
		return carSoftName;
	}

	public void setCarSoftName(String carSoftName) {
		this.carSoftName = carSoftName;
	}

	public String getSoftVersion() {
		return softVersion;
	}

	public void setSoftVersion(String softVersion) {
		this.softVersion = softVersion;
	}
}
