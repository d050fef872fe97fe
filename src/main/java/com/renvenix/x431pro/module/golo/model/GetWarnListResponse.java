/*
 * Reply type of GoloAction.getWarnList: BaseResponse plus one WarnListData page, which stays null
 * until set.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

/** One page of a customer's warnings. */
public class GetWarnListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private WarnListData data;

	public WarnListData getData() {
		return data;
	}

	public void setData(WarnListData data) {
		this.data = data;
	}
}
