/*
 * Response wrapper that adds a ConfigData payload to the fields inherited from BaseResponse; data
 * is null until set.
 */
package com.renvenix.x431pro.module.config.model;

import com.renvenix.x431pro.module.base.BaseResponse;

public class ConfigRespose extends BaseResponse{

	private static final long serialVersionUID = 1661977668398668824L;

	private ConfigData data;

	public ConfigData getData() {
		return data;
	}

	public void setData(ConfigData data) {
		this.data = data;
	}
}
