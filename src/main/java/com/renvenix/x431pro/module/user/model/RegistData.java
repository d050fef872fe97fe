package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

/** Payload of a registration answer: the new user's id and name. */
public class RegistData implements Serializable {
	private static final long serialVersionUID = 8731266081853927512L;

	private String user_id;
	private String user_name;

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}
}
