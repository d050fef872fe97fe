package com.renvenix.x431pro.module.config.model;

import com.renvenix.x431pro.module.base.BaseModel;

/** One entry of the URL table: a key and its address. */
public class ConfigUrl extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
