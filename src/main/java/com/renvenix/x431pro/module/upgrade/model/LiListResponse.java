/*
 * Plain holder for the server's status, message and licence text, kept as sent. No field is
 * checked here, so callers decide from status whether license holds anything.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** The licence the server grants a serial number. */
public class LiListResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private String message;
	/**
	 * Null until set; nothing ties it to status.
	 */
	private String license;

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

	public String getLicense() {
		return license;
	}

	public void setLicense(String license) {
		this.license = license;
	}
}
