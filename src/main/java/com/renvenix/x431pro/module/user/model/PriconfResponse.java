/*
 * Response model that adds a PriconfData payload, read and written through getData and setData, to
 * BaseResponse.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class PriconfResponse extends BaseResponse {
	private static final long serialVersionUID = -1923553172116320747L;
	private PriconfData data;

	public PriconfData getData() {
		return data;
	}

	public void setData(PriconfData data) {
		this.data = data;
	}
}
