/*
 * Serializable bean for one row of the upgrade list. It holds the server's fields (ids, version,
 * language, url, size, times, fee and price) beside state on the device (checked, must, expired,
 * expiring, progress, state). Identity is the package id alone: equals and hashCode use only
 * softPackageID. Two rows of the same package that differ in version or language are therefore
 * equal, and a HashSet or a List.contains check treats them as one. The division list is stored as
 * the reference the setter receives.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;
import java.util.List;

/** One software package of the upgrade list, as the server lists it and as the device has it. */
public class PadSoftInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String softId;
	private String softName;
	private String softPackageID;
	private String versionNo;
	private String versionDetailId;
	private String lanId;
	/**
	 * A primitive long, so it reads 0 when no size is set.
	 */
	private long fileSize;
	private String url;
	private String fileName;
	private String freeUseEndTime;
	private String serverCurrentTime;
	private String softUpdateTime;
	/**
	 * Text, not a boolean; unlike price, it is not converted here.
	 */
	private String isFee;
	private String maxOldVersion;
	private String remarks;
	private boolean checked;
	private boolean must;
	private boolean expired;
	/**
	 * The field carries the is prefix, so its accessors are isExpiring() and setIsExpiring(); a
	 * bean mapper that looks for setExpiring will not find a setter.
	 */
	private boolean isExpiring;
	private boolean haveDivisions;
	private int type;
	private int state;
	private int progress;
	/**
	 * A primitive double, so it reads 0.0 until set; see setPrice for how null arrives as 0.
	 */
	private double price;
	private int currencyId;
	private String diagVehicleType;
	private String softApplicableArea;
	/**
	 * Null until set. haveDivisions is a separate flag, set on its own and not derived from this
	 * list.
	 */
	private List<DivisionSoft> carDivisionSoftDtoList;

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

	public String getLanId() {
		return lanId;
	}

	public void setLanId(String lanId) {
		this.lanId = lanId;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFreeUseEndTime() {
		return freeUseEndTime;
	}

	public void setFreeUseEndTime(String freeUseEndTime) {
		this.freeUseEndTime = freeUseEndTime;
	}

	public String getServerCurrentTime() {
		return serverCurrentTime;
	}

	public void setServerCurrentTime(String serverCurrentTime) {
		this.serverCurrentTime = serverCurrentTime;
	}

	public String getSoftUpdateTime() {
		return softUpdateTime;
	}

	public void setSoftUpdateTime(String softUpdateTime) {
		this.softUpdateTime = softUpdateTime;
	}

	public String getIsFee() {
		return isFee;
	}

	public void setIsFee(String isFee) {
		this.isFee = isFee;
	}

	public String getMaxOldVersion() {
		return maxOldVersion;
	}

	public void setMaxOldVersion(String maxOldVersion) {
		this.maxOldVersion = maxOldVersion;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isMust() {
		return must;
	}

	public void setMust(boolean must) {
		this.must = must;
	}

	/**
	 * Uses a get prefix, not is, for a boolean; tools that expect isExpired will not find this
	 * getter.
	 */
	public boolean getExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public boolean isExpiring() {
		return isExpiring;
	}

	public void setIsExpiring(boolean isExpiring) {
		this.isExpiring = isExpiring;
	}

	public boolean isHaveDivisions() {
		return haveDivisions;
	}

	public void setHaveDivisions(boolean haveDivisions) {
		this.haveDivisions = haveDivisions;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public double getPrice() {
		return price;
	}

	/**
	 * Takes a boxed Double so that a missing price can be passed. Null becomes 0 instead of
	 * throwing on unboxing: setPrice(null) leaves 0.0, and setPrice(12.5) stores 12.5.
	 */
	public void setPrice(Double price) {
		this.price = price == null ? 0 : price;
	}

	public int getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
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

	public List<DivisionSoft> getCarDivisionSoftDtoList() {
		return carDivisionSoftDtoList;
	}

	public void setCarDivisionSoftDtoList(List<DivisionSoft> carDivisionSoftDtoList) {
		this.carDivisionSoftDtoList = carDivisionSoftDtoList;
	}

	/**
	 * Equality rests on softPackageID alone and is case-sensitive. Two rows with id "A" are equal
	 * whatever their versions, "A" and "a" are not equal, and two null ids are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Also rejects null; an instance of a subclass passes this test and is compared by id as
		// well.
		if (!(o instanceof PadSoftInfo)) {
			return false;
		}
		PadSoftInfo other = (PadSoftInfo) o;
		return softPackageID == null ? other.softPackageID == null : softPackageID.equals(other.softPackageID);
	}

	/**
	 * Consistent with equals, as HashMap and HashSet require: a null id hashes to 0, and any other
	 * id to its String hash.
	 */
	@Override
	public int hashCode() {
		return softPackageID == null ? 0 : softPackageID.hashCode();
	}
}
