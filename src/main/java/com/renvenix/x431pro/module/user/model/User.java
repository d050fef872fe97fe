/*
 * Account data of the logged-in user. Only the token has a setter, so it can be replaced without
 * building a new object; every other field keeps whatever parsing gave it, and is null when the
 * answer lacked it.
 */
package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

/** The logged-in user as the passport service describes it. */
public class User implements Serializable {
	private static final long serialVersionUID = 5386924719120836093L;

	private String user_id;
	private String user_name;
	private String nick_name;
	private String email;
	private String mobile;
	private String token;

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getEmail() {
		return email;
	}

	public String getMobile() {
		return mobile;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
