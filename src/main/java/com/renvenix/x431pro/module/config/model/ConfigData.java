package com.renvenix.x431pro.module.config.model;

import com.renvenix.x431pro.module.base.BaseModel;

import java.util.List;

/** The URL table that the configuration service hands out, with its version. */
public class ConfigData extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String version;
	private String area;
	private List<ConfigUrl> urls;

	public String getVersion() {
		return version;
	}

	public String getArea() {
		return area;
	}

	public List<ConfigUrl> getUrls() {
		return urls;
	}
}
