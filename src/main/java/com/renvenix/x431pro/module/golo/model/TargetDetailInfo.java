/*
 * Holds a customer's profile as read-only values: only getters exist, so each field stays null
 * until filled from outside the class.
 */
package com.renvenix.x431pro.module.golo.model;

import java.util.List;

/** The profile of a customer. */
public class TargetDetailInfo {
	private String user_id;
	private String user_name;
	private String nick_name;
	/**
	 * rename sits beside user_name and nick_name, and nothing here chooses among them.
	 */
	private String rename;
	private String sex;
	private String signature;
	private String mobile;
	private String email;
	private String country;
	private String province;
	private String city;
	private String face_large;
	private List<String> car_series_name;

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public String getRename() {
		return rename;
	}

	public String getSex() {
		return sex;
	}

	public String getSignature() {
		return signature;
	}

	public String getMobile() {
		return mobile;
	}

	public String getEmail() {
		return email;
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

	public String getFace_large() {
		return face_large;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * object; it may be null.
	 */
	public List<String> getCar_series_name() {
		return car_series_name;
	}

}
