/*
 * Response model that adds a ContactData payload, read and written through getData and setData, to
 * BaseResponse.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class ContactResponse extends BaseResponse {
	private static final long serialVersionUID = 2716504870139991101L;
	private ContactData data;

	public ContactData getData() {
		return data;
	}

	public void setData(ContactData data) {
		this.data = data;
	}
}
