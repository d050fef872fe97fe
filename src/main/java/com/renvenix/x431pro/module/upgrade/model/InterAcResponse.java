package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** The account (cc) and password the server hands out for a serial number. */
public class InterAcResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int cc;
	private String password;

	public int getCc() {
		return cc;
	}

	public void setCc(int cc) {
		this.cc = cc;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
