/*
 * A plain mutable holder with a getter and a setter per field. Nothing is checked or computed, so
 * every value stays null until it is set. The contact data sits in a separate ContactDetail
 * object.
 */
package com.renvenix.newgolo.data.dao.contact;

/** A user as the IM server's login answers it. */
public class Contact {
	private String code;
	private String msg;
	private String id;
	private String name;
	private String nickName;
	private String signature;
	private String purikuraUrl;
	/**
	 * Null until setContactDetail is called, so callers must check it before reading its fields.
	 */
	private ContactDetail contactDetail;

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

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getPurikuraUrl() {
		return purikuraUrl;
	}

	public void setPurikuraUrl(String purikuraUrl) {
		this.purikuraUrl = purikuraUrl;
	}

	public ContactDetail getContactDetail() {
		return contactDetail;
	}

	public void setContactDetail(ContactDetail contactDetail) {
		this.contactDetail = contactDetail;
	}
}
