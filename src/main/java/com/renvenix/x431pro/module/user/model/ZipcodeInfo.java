/*
 * Read-only pair of country and zipcode strings. Both are null until deserialization fills them,
 * since there are no setters or constructor.
 */
package com.renvenix.x431pro.module.user.model;

import java.io.Serializable;

/** The user's country and zipcode. */
public class ZipcodeInfo implements Serializable {
	private static final long serialVersionUID = 4418013925571262240L;

	private String country;
	private String zipcode;

	public String getCountry() {
		return country;
	}

	public String getZipcode() {
		return zipcode;
	}
}
