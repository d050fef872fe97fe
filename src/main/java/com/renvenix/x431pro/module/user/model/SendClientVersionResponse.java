/*
 * Response type with no fields of its own beyond what BaseResponse provides.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class SendClientVersionResponse extends BaseResponse {
	private static final long serialVersionUID = 6636170601798911373L;
}
