/*
 * Holds one software entry of an upgrade package (name, version, price with a currency id, an id,
 * a bought value and a selection flag), each read and written through plain accessors with no
 * checks.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

public final class PackageDetail implements Serializable {

	private String softName;

	private String version;

	private double price;

	private int currencyId;

	/**
	 * This field is public and is also reached through isCheck and setIsCheck, so writes by either
	 * route change the same value; it starts as false.
	 */
	public boolean isCheck;

	public final boolean isCheck() {
		return isCheck;
	}

	public final void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	private int softId;

	public final int getSoftId() {
		return softId;
	}

	public final void setSoftId(int softId) {
		this.softId = softId;
	}

	/**
	 * Held as an int rather than a boolean; getIsBuyed returns whatever number was set, and 0 by
	 * default.
	 */
	private int isBuyed;

	public final String getSoftName() {
		return softName;
	}

	public final void setSoftName(String softName) {
		this.softName = softName;
	}

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

	public final double getPrice() {
		return price;
	}

	public final void setPrice(double price) {
		this.price = price;
	}

	public final int getCurrencyId() {
		return currencyId;
	}

	public final void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}

	public final int getIsBuyed() {
		return isBuyed;
	}

	public final void setIsBuyed(int isBuyed) {
		this.isBuyed = isBuyed;
	}

	@Override
	public final String toString() {
		// The text uses the DTO label and leaves isCheck out.
		return "PackageDetailDTO{" + "softName='" + softName + '\''
				+ ", version='" + version + '\'' + ", price=" + price
				+ ", currencyId=" + currencyId + ", softId=" + softId
				+ ", isBuyed=" + isBuyed + '}';
	}
}
