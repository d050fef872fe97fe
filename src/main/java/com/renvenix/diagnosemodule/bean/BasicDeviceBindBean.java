/*
 * Serializable holder of the four strings of a device bind: adpterSN, chipId, deviceSN and
 * randomCode. It has getters and setters only, and nothing checks or relates the values, so any of
 * them may be null.
 */
package com.renvenix.diagnosemodule.bean;

public class BasicDeviceBindBean extends BasicBean implements java.io.Serializable {
	/**
	 * The accessor names follow this spelling.
	 */
	private String adpterSN;
	private String chipId;
	private String deviceSN;
	private String randomCode;

	public String getAdpterSN() {
		return adpterSN;
	}

	public void setAdpterSN(String adpterSN) {
		this.adpterSN = adpterSN;
	}

	public String getChipId() {
		return chipId;
	}

	public void setChipId(String chipId) {
		this.chipId = chipId;
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public String getRandomCode() {
		return randomCode;
	}

	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}

}
