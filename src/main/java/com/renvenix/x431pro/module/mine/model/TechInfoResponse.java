/*
 * Reply type that adds one data payload, a PersonImformationModel, to the BaseResponse fields,
 * read and written through its getter and setter.
 */
package com.renvenix.x431pro.module.mine.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class TechInfoResponse extends BaseResponse {

	private static final long serialVersionUID = 2230884517309528885L;
	private PersonImformationModel data;

	public PersonImformationModel getData() {
		return data;
	}

	public void setData(PersonImformationModel data) {
		this.data = data;
	}
}
