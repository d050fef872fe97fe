/*
 * Carries one stored fault code between HistoryManager and its callers; any text may be null
 * before saving but reads back as a string after a trip through the database.
 */
package com.renvenix.x431pro.module.history.model;

/** A fault code read during a diagnosis in the history. */
public class DtcInfo {
	/**
	 * Filled only on reading; saveDtcList uses its own vehicleId argument and ignores this field.
	 */
	private String vehicleId;
	private String DTC;
	private String description;
	private String status;
	private String systemName;
	/**
	 * 0 unless set; codes from saveFaultCodes get 1.
	 */
	private int isShowSystem;

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getDTC() {
		return DTC;
	}

	public void setDTC(String DTC) {
		this.DTC = DTC;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	public int getIsShowSystem() {
		return isShowSystem;
	}

	public void setIsShowSystem(int isShowSystem) {
		this.isShowSystem = isShowSystem;
	}
}
