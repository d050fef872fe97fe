/*
 * Carries a device serial number, its free-period end time, an earlier free-period end time and an
 * update date. All four are strings kept exactly as set, so no date parsing or checking happens
 * here.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

public final class ProductUpgradeInfo implements Serializable {

	/**
	 * With an explicit id, Java does not derive one from the class shape, so serialized instances
	 * still load after compatible changes.
	 */
	private static final long serialVersionUID = 5799460437848125302L;

	private String serialNo;

	private String freeEndTime;

	private String updateDate;

	private String oldFreeEndTime;

	public final String getSerialNo() {
		return serialNo;
	}

	public final void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public final String getFreeEndTime() {
		return freeEndTime;
	}

	public final void setFreeEndTime(String freeEndTime) {
		this.freeEndTime = freeEndTime;
	}

	public final String getUpdateDate() {
		return updateDate;
	}

	public final void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public final String getOldFreeEndTime() {
		return oldFreeEndTime;
	}

	public final void setOldFreeEndTime(String oldFreeEndTime) {
		this.oldFreeEndTime = oldFreeEndTime;
	}

	@Override
	public final String toString() {
		// Each string field is quoted in the output, and a null field prints as 'null' inside the
		// quotes.
		return "ProductUpgradeInfoDTO{" + "serialNo='" + serialNo + '\''
				+ ", freeEndTime='" + freeEndTime + '\'' + ", updateDate='"
				+ updateDate + '\'' + ", oldFreeEndTime='" + oldFreeEndTime
				+ '\'' + '}';
	}
}
