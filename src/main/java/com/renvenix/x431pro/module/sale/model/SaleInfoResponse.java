/*
 * Response listing the sales persons found for a serial number; unlike some other responses,
 * getData returns null when no list was set.
 */
package com.renvenix.x431pro.module.sale.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;

/** The sales persons found for a serial number. */
public class SaleInfoResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private ArrayList<SaleInfo> data;

	public ArrayList<SaleInfo> getData() {
		return data;
	}

	public void setData(ArrayList<SaleInfo> data) {
		this.data = data;
	}
}
