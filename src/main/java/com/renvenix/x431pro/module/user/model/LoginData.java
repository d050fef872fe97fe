/*
 * Holds the user and token of a login answer. This token and User's own token field are separate,
 * and nothing here keeps them in step.
 */
package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

/** Payload of a login answer. */
public class LoginData implements Serializable {
	private static final long serialVersionUID = -3404468404416826112L;

	private User user;
	private String token;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
