/*
 * Holds the reply to a license-writing request as mutable fields: a long burn time, a status code,
 * the license string, a message, and the obdSN, vwkeyRndCode and vwkeycoperSN strings. Each field
 * has one getter and one setter that store or return it with no checks.
 */
package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.BaseItem;

public class BurnLicenseInfo extends BaseItem {

	/**
	 * This is a primitive long, so it reads 0 until setBurnTime runs, while each String field
	 * reads null until set.
	 */
	private long burnTime;
	private String code;
	private String license;
	private String message;
	private String obdSN;
	private String vwkeyRndCode;
	private String vwkeycoperSN;

	public long getBurnTime() {
		return burnTime;
	}

	public String getCode() {
		return code;
	}

	public String getLicense() {
		return license;
	}

	public String getMessage() {
		return message;
	}

	public String getObdSN() {
		return obdSN;
	}

	public String getVwkeyRndCode() {
		return vwkeyRndCode;
	}

	public String getVwkeycoperSN() {
		return vwkeycoperSN;
	}

	public void setBurnTime(long burnTime) {
		this.burnTime = burnTime;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setLicense(String license) {
		this.license = license;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setObdSN(String obdSN) {
		this.obdSN = obdSN;
	}

	public void setVwkeyRndCode(String vwkeyRndCode) {
		this.vwkeyRndCode = vwkeyRndCode;
	}

	public void setVwkeycoperSN(String vwkeycoperSN) {
		this.vwkeycoperSN = vwkeycoperSN;
	}

}
