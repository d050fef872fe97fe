package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/** The users who follow the merchant's public account. */
public class GoloAttentionInfoResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private List<GoloAttentionInfo> data;

	public List<GoloAttentionInfo> getData() {
		return data;
	}
}
