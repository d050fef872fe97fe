package com.renvenix.x431pro.module.remote.model;

/** The state of the diagnosis: its status (0 none, 1 starting, 2 showing the vehicle software's pages), the connector's bin version and the car software version. */
public class DiagnoseStatusInfo {
	private volatile int diagnoseStatue;
	private String binVersion;
	private String softVersion;

	public int getDiagnoseStatue() {
		return diagnoseStatue;
	}

	public void setDiagnoseStatue(int diagnoseStatue) {
		this.diagnoseStatue = diagnoseStatue;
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
