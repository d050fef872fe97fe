/*
 * Plain holder for a result code, a message and the numeric product category of a serial number.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** The software configuration of a serial number: its product category. */
public class SoftConfResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String message;
	/**
	 * An int that reads 0 until set; the snake_case name is kept in its accessors, getPdt_category
	 * and setPdt_category.
	 */
	private int pdt_category;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getPdt_category() {
		return pdt_category;
	}

	public void setPdt_category(int pdt_category) {
		this.pdt_category = pdt_category;
	}
}
