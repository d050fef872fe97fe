/*
 * Carries one UserLoginInfo, with its identifier, token and user name, in the data field of a
 * CloudResponse.
 */
package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.CloudResponse;

public class UserLoginInfoResponse extends CloudResponse {
	private UserLoginInfo data;

	public UserLoginInfo getData() {
		return data;
	}

	public void setData(UserLoginInfo data) {
		this.data = data;
	}
}
