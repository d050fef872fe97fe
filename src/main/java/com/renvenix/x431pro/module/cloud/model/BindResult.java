package com.renvenix.x431pro.module.cloud.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/** The answer to binding a device to the account: code 0 when bound, else msg tells why. */
public class BindResult extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public String getMsg() {
		return getMessage();
	}
}
