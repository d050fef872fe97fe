/*
 * Serializable sales person record, a long user id and a display name, set and read through plain
 * getters and setters.
 */
package com.renvenix.x431pro.module.sale.model;

import com.renvenix.x431pro.module.base.BaseModel;

/** A sales person that sold a serial number. */
public class SaleInfo extends BaseModel {
	private static final long serialVersionUID = 1L;

	private long userId;
	private String userName;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
