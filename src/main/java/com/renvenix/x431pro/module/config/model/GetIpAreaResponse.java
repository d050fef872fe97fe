/*
 * Response wrapper that adds an IpAreaData payload to the fields inherited from BaseResponse; data
 * is null until set.
 */
package com.renvenix.x431pro.module.config.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class GetIpAreaResponse extends BaseResponse{

	private static final long serialVersionUID = 1661977668398668824L;

	private IpAreaData data;

	public IpAreaData getData() {
		return data;
	}

	public void setData(IpAreaData data) {
		this.data = data;
	}
	
	
}
