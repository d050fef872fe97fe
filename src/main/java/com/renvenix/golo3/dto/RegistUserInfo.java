/*
 * Holds a registration answer: the server's code and msg, and the account's user_id, token,
 * user_name, mobile and email, each read and written through plain accessors.
 */
package com.renvenix.golo3.dto;

/** The answer of a registration. */
public class RegistUserInfo {
	private String code;
	private String msg;
	/**
	 * The field names use underscores, and the accessors keep them, as in getUser_id and
	 * setUser_name.
	 */
	private String user_id;
	private String token;
	private String user_name;
	private String mobile;
	private String email;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
