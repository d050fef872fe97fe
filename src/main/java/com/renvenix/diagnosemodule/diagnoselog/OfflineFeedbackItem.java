/*
 * Serializable record of one saved offline feedback. DiagnoseLogOfflineFeedbackManager writes it
 * with Gson to the zip name + ".json" and, when listing, fills several fields from the zip's file
 * name.
 */
package com.renvenix.diagnosemodule.diagnoselog;

public class OfflineFeedbackItem implements java.io.Serializable {
	/**
	 * Set on listing from the last 14 characters of the name before ".zip", the yyyyMMddHHmmss
	 * stamp; for example, "SN123Car20240101120000.zip" gives "20240101120000". The newest-first
	 * sort compares these strings, which orders correctly because the stamps are digits of a fixed
	 * width.
	 */
	private String createDate;
	private String deviceSN;
	/**
	 * Kept from the json record when present; otherwise the listing sets it to the zip's absolute
	 * path.
	 */
	private String diagnoseLogFullFilePath;
	private String lang;
	private String logType;
	private String model;
	private String remark;
	private String subLogType;
	/**
	 * Set on listing to the part of the name between the serial number and the stamp, for example
	 * "Car" in "SN123Car20240101120000.zip".
	 */
	private String vehicleType;
	private String vin;
	private String year;
	/**
	 * The zip's name including ".zip". deleteOfflineFeedbackItem takes this name and removes both
	 * the zip and the name + ".json" file.
	 */
	private String zipFilename;

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getDeviceSN() {
		return deviceSN;
	}

	public void setDeviceSN(String deviceSN) {
		this.deviceSN = deviceSN;
	}

	public String getDiagnoseLogFullFilePath() {
		return diagnoseLogFullFilePath;
	}

	public void setDiagnoseLogFullFilePath(String diagnoseLogFullFilePath) {
		this.diagnoseLogFullFilePath = diagnoseLogFullFilePath;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public String getLogType() {
		return logType;
	}

	public void setLogType(String logType) {
		this.logType = logType;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSubLogType() {
		return subLogType;
	}

	public void setSubLogType(String subLogType) {
		this.subLogType = subLogType;
	}

	public String getVehicleType() {
		return vehicleType;
	}

	public void setVehicleType(String vehicleType) {
		this.vehicleType = vehicleType;
	}

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getZipFilename() {
		return zipFilename;
	}

	public void setZipFilename(String zipFilename) {
		this.zipFilename = zipFilename;
	}

}
