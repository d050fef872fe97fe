/*
 * Base bean for server replies read by Gson; CloudResponse, CommonResponse and CancelOrderResponse
 * build on it.
 */
package com.renvenix.x431pro.module.base;

import com.google.gson.annotations.SerializedName;

/** A server answer: its code (0 for success) and message. */
public class BaseResponse extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to -1, so a reply without a code is not a success.
	 */
	private int code = -1;
	/**
	 * Gson fills message from either the "message" or the "msg" key.
	 */
	@SerializedName(value = "message", alternate = {"msg"})
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return code == 0;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
