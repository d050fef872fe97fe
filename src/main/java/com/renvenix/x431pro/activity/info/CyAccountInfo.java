/*
 * Immutable holder for a repair-info account. It is passed through Serializable extras, and all
 * four values are fixed at construction.
 */
package com.renvenix.x431pro.activity.info;

import java.io.Serializable;

/** The repair-info account handed to the order screen: serial number, password and validity. */
public class CyAccountInfo implements Serializable {
	/**
	 * Fixing the ID keeps deserialization from depending on a value computed from the class's
	 * current shape.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Final fields with getters only, so an instance cannot change after it is handed off.
	 */
	private final String serialNo;
	private final String password;
	private final String beginTime;
	private final String endTime;

	public CyAccountInfo(String serialNo, String password, String beginTime, String endTime) {
		this.serialNo = serialNo;
		this.password = password;
		this.beginTime = beginTime;
		this.endTime = endTime;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getPassword() {
		return password;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
