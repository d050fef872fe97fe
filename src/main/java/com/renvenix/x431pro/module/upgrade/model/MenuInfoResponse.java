/*
 * Plain holder for the upgrade server's status, message and menu text. Nothing is checked or
 * decoded here.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** A package's menu (hex text) as the upgrade server answers it. */
public class MenuInfoResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int status;
	private String message;
	/**
	 * Kept as the raw string; turning it into bytes is left to callers.
	 */
	private String menuInfo;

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

	public String getMenuInfo() {
		return menuInfo;
	}

	public void setMenuInfo(String menuInfo) {
		this.menuInfo = menuInfo;
	}
}
