package com.renvenix.x431pro.module.remote.model;

/** The state of the running diagnosis: its status (1 while remote-diagnosing), the connector's bin version and the car software version. */
public class DiagnoseStatusInfo {
	private int diagnoseStatue;
	private String binVersion;
	private String softVersion;

	public int getDiagnoseStatue() {
		return diagnoseStatue;
	}

	public String getBinVersion() {
		return binVersion;
	}

	public void setBinVersion(String binVersion) {
		this.binVersion = binVersion;
	}

	public String getSoftVersion() {
		return softVersion;
	}
}
