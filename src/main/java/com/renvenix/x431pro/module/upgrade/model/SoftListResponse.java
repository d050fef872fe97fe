/*
 * Holds two separate lists beside status and message: the server's available versions and the
 * upgrade rows built for this response. No conversion between the two happens here. Both lists
 * stay null until set and are kept as the references the setters receive.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;
import java.util.List;

/** The server's list of software versions for a serial number, and the upgrade list built from it. */
public class SoftListResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private String message;
	private List<AvailableSoftVersion> availableSoftVersions;
	/**
	 * Independent of availableSoftVersions; filling one list leaves the other untouched.
	 */
	private List<PadSoftInfo> x431PadSoftList;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<AvailableSoftVersion> getAvailableSoftVersions() {
		return availableSoftVersions;
	}

	public void setAvailableSoftVersions(List<AvailableSoftVersion> availableSoftVersions) {
		this.availableSoftVersions = availableSoftVersions;
	}

	public List<PadSoftInfo> getX431PadSoftList() {
		return x431PadSoftList;
	}

	public void setX431PadSoftList(List<PadSoftInfo> x431PadSoftList) {
		this.x431PadSoftList = x431PadSoftList;
	}
}
