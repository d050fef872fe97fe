/*
 * A plain mutable holder of three strings, each with a getter and a setter. Nothing is validated,
 * and each value stays null until set.
 */
package com.renvenix.newgolo.data.dao.contact;

/** The contact data of a user. */
public class ContactDetail {
	private String mobile;
	private String email;
	private String set_face_time;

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

	public String getSet_face_time() {
		return set_face_time;
	}

	public void setSet_face_time(String set_face_time) {
		this.set_face_time = set_face_time;
	}
}
