package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/** Answer of the login: the user and the session token. */
public class LoginResponse extends BaseResponse {
	private static final long serialVersionUID = 2207473263186401231L;

	private LoginData data;

	public LoginData getData() {
		return data;
	}

	public void setData(LoginData data) {
		this.data = data;
	}
}
