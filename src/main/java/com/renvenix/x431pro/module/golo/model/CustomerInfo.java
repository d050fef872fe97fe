/*
 * Holds one customer row that the bound, following and remote-order types share by extending it.
 * The boxed counters and flags can be absent, and their getters turn absence into 0 or false, so
 * list code needs no null checks.
 */
package com.renvenix.x431pro.module.golo.model;

/** A merchant's customer as the lists show it: who, the last message, unread count and state. */
public class CustomerInfo {
	private String user_id;
	private String user_name;
	private String nick_name;
	private String signature;
	private String sortKey;
	private String lastTime;
	private String lastText;
	private String status;
	/**
	 * Boxed types let these fields stay unset as null; the getters below read null as 0 or false,
	 * e.g. isRead null gives getIsRead false.
	 */
	private Integer newMsgCount;
	private Boolean isRead;
	private Boolean isNewCustomer;
	/**
	 * A primitive boolean, false until setExtend is called, unlike the boxed flags above.
	 */
	private boolean extend;

	/** True for a text that is neither empty nor the word "null". */
	public static boolean isNotNull(String text) {
		// The match ignores case, so "NULL" and "Null" give false, while "0" gives true.
		return text != null && text.length() > 0 && !"null".equalsIgnoreCase(text);
	}

	public int getNewMsgCount() {
		return newMsgCount == null ? 0 : newMsgCount;
	}

	/**
	 * Accepts null, which makes the count read 0 again.
	 */
	public void setNewMsgCount(Integer newMsgCount) {
		this.newMsgCount = newMsgCount;
	}

	public boolean getIsRead() {
		return isRead != null && isRead;
	}

	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}

	public boolean getIsNewCustomer() {
		return isNewCustomer != null && isNewCustomer;
	}

	public void setIsNewCustomer(Boolean isNewCustomer) {
		this.isNewCustomer = isNewCustomer;
	}

	public boolean isExtend() {
		return extend;
	}

	public void setExtend(boolean extend) {
		this.extend = extend;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getLastTime() {
		return lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public String getLastText() {
		return lastText;
	}

	public void setLastText(String lastText) {
		this.lastText = lastText;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
