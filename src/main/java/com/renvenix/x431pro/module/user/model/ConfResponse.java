/*
 * Response model that adds a ConfData payload, read and written through getData and setData, to
 * BaseResponse.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class ConfResponse extends BaseResponse {
	private static final long serialVersionUID = -2421739764178639076L;
	private ConfData data;

	public ConfData getData() {
		return data;
	}

	public void setData(ConfData data) {
		this.data = data;
	}
}
