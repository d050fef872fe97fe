/*
 * Extends BaseResponse with one UserOrder held in a field named userOrderDTO, null until set.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class UserOrderResponse extends BaseResponse {

	private UserOrder userOrderDTO;

	public UserOrder getUserOrderDTO() {
		return userOrderDTO;
	}

	public void setUserOrderDTO(UserOrder userOrderDTO) {
		this.userOrderDTO = userOrderDTO;
	}
}
