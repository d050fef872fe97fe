/*
 * Plain holder for one order as returned by the order service. Every field is set only through its
 * setter, with no checking.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** An order of the user as the order service answers it; status 1 is paid. */
public class UserOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderId;
	private String orderSn;
	/**
	 * An int that reads 0 until set.
	 */
	private int status;
	/**
	 * Both are text here, unlike PadSoftInfo's double price and int currencyId, so callers parse
	 * them before any arithmetic.
	 */
	private String totalPrice;
	private String currencyId;
	private String orderTime;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getCurrencyId() {
		return currencyId;
	}

	public void setCurrencyId(String currencyId) {
		this.currencyId = currencyId;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
}
