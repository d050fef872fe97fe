package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.BaseItem;

public final class UserLoginInfo extends BaseItem {
	/**
	 * All three fields stay null until set; nothing here validates or trims them.
	 */
	private String identifier;
	/**
	 * The token is held as a plain String, so anything that prints this object can expose it.
	 */
	private String token;
	private String user_name; // user_name 用户名或E-MAIL

	/**
	 * 返回 identifier
	 * 
	 * @return identifier
	 */
	public final String getIdentifier() {
		return identifier;
	}

	/**
	 * 返回 token
	 * 
	 * @return token
	 */
	public final String getToken() {
		return token;
	}

	/**
	 * 返回 user_name
	 * 
	 * @return user_name
	 */
	public final String getUser_name() {
		return user_name;
	}

	/**
	 * 设置 identifier
	 * 
	 * @param identifier
	 *            identifier
	 */
	public final void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * 设置 token
	 * 
	 * @param token
	 *            token
	 */
	public final void setToken(String token) {
		this.token = token;
	}

	/**
	 * 设置 user_name
	 * 
	 * @param user_name
	 *            user_name
	 */
	public final void setUser_name(String user_name) {
		this.user_name = user_name;
	}

}
