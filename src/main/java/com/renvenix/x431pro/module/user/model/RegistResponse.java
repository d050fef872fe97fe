/*
 * Response model that adds a RegistData payload, read and written through getData and setData, to
 * BaseResponse.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class RegistResponse extends BaseResponse {
	private static final long serialVersionUID = -8777253969430078568L;
	private RegistData data;

	public RegistData getData() {
		return data;
	}

	public void setData(RegistData data) {
		this.data = data;
	}
}
