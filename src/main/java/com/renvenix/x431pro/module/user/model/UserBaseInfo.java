/*
 * Read-only profile record filled by parsing; there are no setters or constructor. The string
 * fields are null when the answer lacked them, and the int fields read 0.
 */
package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

/** A user's profile as the user service returns it. */
public class UserBaseInfo implements Serializable {
	private static final long serialVersionUID = -1290432650236487736L;

	private String signature;
	private String url;
	private String nick_name;
	private String user_name;
	/**
	 * sex is kept as a raw int code that this class gives no meaning; a missing value reads 0.
	 */
	private int sex;
	private String country;
	private String province;
	private String city;
	private String mobile;
	private String email;
	private String identity_tag;
	/**
	 * Both binding fields are raw int codes with no meaning assigned here; like sex, an absent
	 * value reads 0.
	 */
	private int is_bind_email;
	private int is_bind_mobile;

	public String getSignature() {
		return signature;
	}

	public String getUrl() {
		return url;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public int getSex() {
		return sex;
	}

	public String getCountry() {
		return country;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
	}

	public String getIdentity_tag() {
		return identity_tag;
	}

	public int getIs_bind_email() {
		return is_bind_email;
	}

	public int getIs_bind_mobile() {
		return is_bind_mobile;
	}
}
