package com.renvenix.x431pro.module.golo.model;

/** The public account of the merchant. */
public class PidBytData {
	private String pub_id;
	private String pub_name;

	public String getPub_id() {
		return pub_id;
	}

	public String getPub_name() {
		return pub_name;
	}

}
