/*
 * Response model that adds a UserBaseInfo payload, read and written through getData and setData,
 * to the fields of BaseResponse.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/**
 * 获取用户信息相应实体类
 */
public class UserBaseInfoResponse extends BaseResponse {
	private static final long serialVersionUID = -672361565600968899L;

	private UserBaseInfo data;
	
	public UserBaseInfo getData() {
		return data;
	}

	public void setData(UserBaseInfo data) {
		this.data = data;
	}
}
