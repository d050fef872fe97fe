/*
 * Holds one followed-customer row for FollowedCustomerDao: user identity, display, message-count,
 * avatar, status and read fields. It has a no-argument, a key-only and a full constructor and a
 * getter and setter per field, with no checks, so any field can be null.
 */
package com.renvenix.newgolo.db;

/**
 * FollowedCustomer entity.
 */
public class FollowedCustomer {

	// Fields

	private Long id;
	/**
	 * isFollowed and deleteFollowedCustomer match this value by exact equality, so it must be
	 * stored exactly as later callers pass it.
	 */
	private String user_id;
	private String user_name;
	private String nick_name;
	private String lastTime;
	/**
	 * A wrapper type, so it stays null until set rather than starting at zero.
	 */
	private Integer newMsgCount;
	private String sortKey;
	private String face_url;
	private String face_thumb;
	private String signature;
	private String online_status;
	/**
	 * These Boolean wrappers hold three states, true, false or null when never set, so callers
	 * must check for null before unboxing.
	 */
	private Boolean isRead;
	private Boolean isNewCustomer;

	// Constructors

	/** default constructor */
	public FollowedCustomer() {
	}

	/** minimal constructor */
	public FollowedCustomer(Long id) {
		// Sets only the key, and every other field stays null.
		this.id = id;
	}
	/** full constructor */
	public FollowedCustomer(Long id, String user_id, String user_name, String nick_name, String lastTime,
			Integer newMsgCount, String sortKey, String face_url, String face_thumb, String signature, String online_status,
			Boolean isRead, Boolean isNewCustomer) {
		// Arguments are assigned by position and most are Strings, so swapped arguments still
		// compile and store values in the wrong fields.
		super();
		this.id = id;
		this.user_id = user_id;
		this.user_name = user_name;
		this.nick_name = nick_name;
		this.lastTime = lastTime;
		this.newMsgCount = newMsgCount;
		this.sortKey = sortKey;
		this.face_url = face_url;
		this.face_thumb = face_thumb;
		this.signature = signature;
		this.online_status = online_status;
		this.isRead = isRead;
		this.isNewCustomer = isNewCustomer;
	}

	// Property accessors

	
	public String getFace_thumb() {
		return face_thumb;
	}

	public void setFace_thumb(String face_thumb) {
		this.face_thumb = face_thumb;
	}

	public Long getId() {
		return this.id;
	}

	/**
	 * Changing the id changes which row update, delete and insertOrReplace act on.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public String getUser_id() {
		return this.user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return this.user_name;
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

	public String getLastTime() {
		return this.lastTime;
	}

	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}

	public Integer getNewMsgCount() {
		return this.newMsgCount;
	}

	public void setNewMsgCount(Integer newMsgCount) {
		this.newMsgCount = newMsgCount;
	}

	public String getSortKey() {
		return this.sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}

	public String getFace_url() {
		return this.face_url;
	}

	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}

	public String getSignature() {
		return this.signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getOnline_status() {
		return this.online_status;
	}

	public void setOnline_status(String online_status) {
		this.online_status = online_status;
	}

	public Boolean getIsRead() {
		return this.isRead;
	}

	public void setIsRead(Boolean isRead) {
		this.isRead = isRead;
	}

	public Boolean getIsNewCustomer() {
		return this.isNewCustomer;
	}

	public void setIsNewCustomer(Boolean isNewCustomer) {
		this.isNewCustomer = isNewCustomer;
	}

}
