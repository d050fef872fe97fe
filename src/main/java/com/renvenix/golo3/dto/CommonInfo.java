/*
 * Mutable holder for nine String values, a code and msg pair plus settings such as sound,
 * earpiece, gsound, isShock, fontsize and background, exposed only through getters and setters
 * that do no checks and apply no defaults.
 */
package com.renvenix.golo3.dto;

public class CommonInfo {

	/**
	 * Even flag-like fields such as isAccept and isShock are Strings, so their values stay text
	 * and nothing here converts them to booleans; each field is null until its setter runs.
	 */
	private String isAccept;
	private String code;
	private String msg;
	private String sound;
	private String earpiece;
	private String gsound;
	private String isShock;
	private String fontsize;
	private String background;

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getSound() {
		return this.sound;
	}

	public void setIsAccept(String isAccept) {
		this.isAccept = isAccept;
	}

	public String getIsAccept() {
		return this.isAccept;
	}

	public void setEarpiece(String earpiece) {
		this.earpiece = earpiece;
	}

	public String getEarpiece() {
		return this.earpiece;
	}

	public void setGsound(String gsound) {
		this.gsound = gsound;
	}

	public String getGsound() {
		return this.gsound;
	}

	public void setIsShock(String isShock) {
		this.isShock = isShock;
	}

	public String getIsShock() {
		return this.isShock;
	}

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

	public String getFontsize() {
		return fontsize;
	}

	public void setFontsize(String fontsize) {
		this.fontsize = fontsize;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}
}
