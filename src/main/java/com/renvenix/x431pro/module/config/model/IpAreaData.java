package com.renvenix.x431pro.module.config.model;

import com.renvenix.x431pro.module.base.BaseModel;

/** The country of an IP address. */
public class IpAreaData extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String country_id;

	public String getCountry_id() {
		return country_id;
	}
}
