/*
 * Response model that adds a ZipcodeInfo payload, read and written through getData and setData, to
 * BaseResponse.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class ZipcodeInfoResponse extends BaseResponse {
	private static final long serialVersionUID = 249448878154779782L;

	private ZipcodeInfo data;
	
	public ZipcodeInfo getData() {
		return data;
	}

	public void setData(ZipcodeInfo data) {
		this.data = data;
	}
}
