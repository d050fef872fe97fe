package com.renvenix.golo3.dto;

import java.io.Serializable;

/** One entry of the interface URL table: a key and its URL (or value). */
public class InterfaceUrl implements Serializable {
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
