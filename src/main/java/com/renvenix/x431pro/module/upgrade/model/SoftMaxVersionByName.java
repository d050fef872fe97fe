/*
 * Serializable bean for one published version of a package: its ids, version, times, language,
 * size and price. Every field is set only through its setter, with no checking. RemoteSoftChecker
 * fills only softPackageID and versionNo, so a bean from that path keeps nulls, 0 and 0.0 in the
 * other fields.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** One published version of a package, as offered in place of the latest. */
public class SoftMaxVersionByName implements Serializable {

	private static final long serialVersionUID = 1L;

	private String softId;
	private String softName;
	private String softPackageID;
	private String versionNo;
	private String versionDetailId;
	private String softUpdateTime;
	private String diagVehicleType;
	private String softApplicableArea;
	/**
	 * A primitive long, so it reads 0 when no size was set.
	 */
	private long fileSize;
	private String serverCurrentTime;
	private String freeUseEndTime;
	private String lanId;
	/**
	 * A primitive double defaulting to 0.0; unlike PadSoftInfo.setPrice, its setter takes a
	 * primitive, so a caller cannot pass null.
	 */
	private double price;
	private int currencyId;

	public String getSoftId() {
		return softId;
	}

	public void setSoftId(String softId) {
		this.softId = softId;
	}

	public String getSoftName() {
		return softName;
	}

	public void setSoftName(String softName) {
		this.softName = softName;
	}

	public String getSoftPackageID() {
		return softPackageID;
	}

	public void setSoftPackageID(String softPackageID) {
		this.softPackageID = softPackageID;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getVersionDetailId() {
		return versionDetailId;
	}

	public void setVersionDetailId(String versionDetailId) {
		this.versionDetailId = versionDetailId;
	}

	public String getSoftUpdateTime() {
		return softUpdateTime;
	}

	public void setSoftUpdateTime(String softUpdateTime) {
		this.softUpdateTime = softUpdateTime;
	}

	public String getDiagVehicleType() {
		return diagVehicleType;
	}

	public void setDiagVehicleType(String diagVehicleType) {
		this.diagVehicleType = diagVehicleType;
	}

	public String getSoftApplicableArea() {
		return softApplicableArea;
	}

	public void setSoftApplicableArea(String softApplicableArea) {
		this.softApplicableArea = softApplicableArea;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getServerCurrentTime() {
		return serverCurrentTime;
	}

	public void setServerCurrentTime(String serverCurrentTime) {
		this.serverCurrentTime = serverCurrentTime;
	}

	public String getFreeUseEndTime() {
		return freeUseEndTime;
	}

	public void setFreeUseEndTime(String freeUseEndTime) {
		this.freeUseEndTime = freeUseEndTime;
	}

	public String getLanId() {
		return lanId;
	}

	public void setLanId(String lanId) {
		this.lanId = lanId;
	}

	public double getPrice() {
		return price;
	}

	/**
	 * Takes a primitive double, so a caller holding a null Double gets a NullPointerException on
	 * unboxing before this method runs.
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	public int getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}
}
