/*
 * Serializable request model holding a configuration language, a country id and a configuration
 * URL; configlan starts as "1", configurl as an empty string, and country_id stays null until set.
 */
package com.renvenix.x431pro.module.config.model;

import com.renvenix.x431pro.module.base.BaseModel;

public class ConfigLoadInfo extends BaseModel{
	
	private static final long serialVersionUID = -5887454448791475583L;

	private String configlan = "1";
	
	private String country_id;
	
	private String configurl = "";
	

	public String getConfiglan() {
		return configlan;
	}

	public void setConfiglan(String configlan) {
		this.configlan = configlan;
	}

	public String getConfigurl() {
		return configurl;
	}

	public void setConfigurl(String configurl) {
		this.configurl = configurl;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}
	
	
	
}
