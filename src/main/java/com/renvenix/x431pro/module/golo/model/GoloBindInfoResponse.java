package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/** The customers bound to the merchant's public account. */
public class GoloBindInfoResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private List<GoloBindInfo> data;

	public List<GoloBindInfo> getData() {
		return data;
	}
}
