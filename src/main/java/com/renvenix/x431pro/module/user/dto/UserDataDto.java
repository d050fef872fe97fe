package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.CloudResponse;

/** A user data record of the cloud service, its data hex-encoded. */
public class UserDataDto extends CloudResponse {
	private static final long serialVersionUID = -5530317416591834920L;

	private String data;

	public String getData() {
		return data;
	}
}
