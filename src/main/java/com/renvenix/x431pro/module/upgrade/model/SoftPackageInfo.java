/*
 * Describes one software package with its names, flags, id, description, area, amount, currency
 * id, total price, order number and a selection flag. Each value is held as set and handled by
 * plain accessors.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

public final class SoftPackageInfo implements Serializable {

	private String softPackageName;

	private String displayName;

	private int packageFlag;

	/**
	 * An int flag returned as set, 0 by default.
	 */
	private int packageIsBuyed;

	private int softPackageId;

	private String softPackageDesc;

	private int packageArea;

	private int amount;

	private int currencyId;

	private double totalPrice;

	/**
	 * Null until set.
	 */
	private String orderSn;

	/**
	 * This flag is private here, with accessors isCheck and setCheck, while PackageDetail keeps
	 * its flag public and uses setIsCheck. Code that handles both types must call the matching
	 * setter.
	 */
	private boolean isCheck;

	public final String getSoftPackageName() {
		return softPackageName;
	}

	public final void setSoftPackageName(String softPackageName) {
		this.softPackageName = softPackageName;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final int getPackageFlag() {
		return packageFlag;
	}

	public final void setPackageFlag(int packageFlag) {
		this.packageFlag = packageFlag;
	}

	public final int getPackageIsBuyed() {
		return packageIsBuyed;
	}

	public final void setPackageIsBuyed(int packageIsBuyed) {
		this.packageIsBuyed = packageIsBuyed;
	}

	public final int getSoftPackageId() {
		return softPackageId;
	}

	public final void setSoftPackageId(int softPackageId) {
		this.softPackageId = softPackageId;
	}

	public final String getSoftPackageDesc() {
		return softPackageDesc;
	}

	public final void setSoftPackageDesc(String softPackageDesc) {
		this.softPackageDesc = softPackageDesc;
	}

	public final int getPackageArea() {
		return packageArea;
	}

	public final void setPackageArea(int packageArea) {
		this.packageArea = packageArea;
	}

	public final int getAmount() {
		return amount;
	}

	public final void setAmount(int amount) {
		this.amount = amount;
	}

	public final int getCurrencyId() {
		return currencyId;
	}

	public final void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}

	public final double getTotalPrice() {
		return totalPrice;
	}

	public final void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public final String getOrderSn() {
		return orderSn;
	}

	public final void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public final boolean isCheck() {
		return isCheck;
	}

	public final void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
