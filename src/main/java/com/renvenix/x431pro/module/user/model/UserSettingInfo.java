package com.renvenix.x431pro.module.user.model;

/** The profile fields that a save sends; a null field is left unchanged. */
public class UserSettingInfo {
	private String nickname;
	private String signature;
	private int sex;
	private String tag;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
