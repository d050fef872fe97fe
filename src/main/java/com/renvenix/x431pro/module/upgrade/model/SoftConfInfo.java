/*
 * Holds one software configuration record on top of CommonModel. It covers check data (checkDate,
 * checkOpition, checkState, checkman), categories, codes, discount, validity, size, names in two
 * forms, a free-date count, a message and a description. Every field has a plain getter and setter
 * with no checks, so int fields read 0 and object fields read null until set.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.common.CommonModel;

import java.util.Date;

public final class SoftConfInfo extends CommonModel {
	/**
	 * Date is mutable, and the getter and setter pass the same instance, so changes made through
	 * any outside reference show up here.
	 */
	private Date checkDate;
	/**
	 * The accessors keep this spelling, so renaming the field means renaming getCheckOpition and
	 * setCheckOpition too.
	 */
	private String checkOpition;
	private int checkState;
	private String checkman;
	private int category;
	/**
	 * The underscore name carries into getPdt_category and setPdt_category.
	 */
	private int pdt_category;
	private int code;
	private int discount;
	private int validFlag;
	private int softConfId;
	private String softCode;
	private int softSize;
	private String oaNumber;
	private String name;
	private String nameEn;
	private int pdtTypeId;
	private String message;
	/**
	 * Unlike checkDate, this is an int and not a Date, so it holds a number rather than a point in
	 * time.
	 */
	private int freeDate;

	private String erpCode;

	private String confDesc;

	public final int getCategory() {
		return category;
	}

	public final Date getCheckDate() {
		return checkDate;
	}

	public final String getCheckOpition() {
		return checkOpition;
	}

	public final int getCheckState() {
		return checkState;
	}

	public final String getCheckman() {
		return checkman;
	}

	public final int getCode() {
		return code;
	}

	public final String getConfDesc() {
		return confDesc;
	}

	public final int getDiscount() {
		return discount;
	}

	public final String getErpCode() {
		return erpCode;
	}

	public final int getFreeDate() {
		return freeDate;
	}

	public final String getMessage() {
		return message;
	}

	public final String getName() {
		return name;
	}

	public final String getNameEn() {
		return nameEn;
	}

	public final String getOaNumber() {
		return oaNumber;
	}

	public final int getPdtTypeId() {
		return pdtTypeId;
	}

	public final int getPdt_category() {
		return pdt_category;
	}

	public final String getSoftCode() {
		return softCode;
	}

	public final int getSoftConfId() {
		return softConfId;
	}

	public final int getSoftSize() {
		return softSize;
	}

	public final int getValidFlag() {
		return validFlag;
	}

	public final void setCategory(int category) {
		this.category = category;
	}

	public final void setCheckDate(Date checkDate) {
		this.checkDate = checkDate;
	}

	public final void setCheckOpition(String checkOpition) {
		this.checkOpition = checkOpition;
	}

	public final void setCheckState(int checkState) {
		this.checkState = checkState;
	}

	public final void setCheckman(String checkman) {
		this.checkman = checkman;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setConfDesc(String confDesc) {
		this.confDesc = confDesc;
	}

	public final void setDiscount(int discount) {
		this.discount = discount;
	}

	public final void setErpCode(String erpCode) {
		this.erpCode = erpCode;
	}

	public final void setFreeDate(int freeDate) {
		this.freeDate = freeDate;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setNameEn(String nameEn) {
		this.nameEn = nameEn;
	}

	public final void setOaNumber(String oaNumber) {
		this.oaNumber = oaNumber;
	}

	public final void setPdtTypeId(int pdtTypeId) {
		this.pdtTypeId = pdtTypeId;
	}

	public final void setPdt_category(int pdt_category) {
		this.pdt_category = pdt_category;
	}

	public final void setSoftCode(String softCode) {
		this.softCode = softCode;
	}

	public final void setSoftConfId(int softConfId) {
		this.softConfId = softConfId;
	}

	public final void setSoftSize(int softSize) {
		this.softSize = softSize;
	}

	public final void setValidFlag(int validFlag) {
		this.validFlag = validFlag;
	}
}
