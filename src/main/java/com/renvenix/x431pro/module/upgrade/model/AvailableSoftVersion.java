/*
 * Serializable holder for one package version that a serial number may download. Every field is a
 * String, including the fee flag and all three times, and nothing here parses, checks or converts
 * them. Callers must therefore handle null and any conversion themselves.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** The latest version of one package that the serial number may download. */
public class AvailableSoftVersion implements Serializable {

	private static final long serialVersionUID = 1L;

	private String softId;
	private String softName;
	private String softNameDesc;
	/**
	 * Text, not a boolean; any test of it compares against the exact string the server sent.
	 */
	private String isFee;
	private String latestVersion;
	private String versionDetailId;
	private String publishTime;
	private String endTime;
	/**
	 * Stored as text beside endTime; this class never compares the two.
	 */
	private String serverCurrentTime;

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

	public String getSoftNameDesc() {
		return softNameDesc;
	}

	public void setSoftNameDesc(String softNameDesc) {
		this.softNameDesc = softNameDesc;
	}

	public String getIsFee() {
		return isFee;
	}

	public void setIsFee(String isFee) {
		this.isFee = isFee;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public String getVersionDetailId() {
		return versionDetailId;
	}

	public void setVersionDetailId(String versionDetailId) {
		this.versionDetailId = versionDetailId;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getServerCurrentTime() {
		return serverCurrentTime;
	}

	public void setServerCurrentTime(String serverCurrentTime) {
		this.serverCurrentTime = serverCurrentTime;
	}
}
