package com.renvenix.x431pro.module.base;

/** The answer of a SOAP (cloud) service: code and message of its return element. */
public class CloudResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	public boolean isSuccess() {
		return getCode() == 0;
	}
}
