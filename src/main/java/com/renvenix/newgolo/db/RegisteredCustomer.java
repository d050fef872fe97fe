/*
 * Holds one registered-customer row for RegisteredCustomerDao: user identity and display fields,
 * message counters, bunding_id, serial_no, plate number, auto fields, avatar, status and read
 * flags. It has a no-argument, a key-only and a full constructor plus a getter and setter per
 * field, with no logic or validation, so every field may be null.
 */
package com.renvenix.newgolo.db;

/**
 * RegisteredCustomer entity.
 */
public class RegisteredCustomer {
	/**
	 * Leaves every field null, including the id.
	 */
	public RegisteredCustomer() {
		super();
	}

	// Fields

	private Long id;
	private String user_id;
	private String user_name;
	private String nick_name;
	private String lastTime;
	private String lastMsg;
	/**
	 * newMsgCount is an Integer that may be null, so it must be checked before arithmetic.
	 */
	private Integer newMsgCount;
	private String sortKey;
	private String bunding_id;
	/**
	 * deleteRegisteredCustomer removes every row whose value here equals its argument.
	 */
	private String serial_no;
	private String mine_car_plate_num;
	private String if_pass;
	private String auto_logos;
	private String auto_code;
	/**
	 * Unlike newMsgCount, this counter is kept as a String, so it has to be parsed before any
	 * arithmetic or comparison as a number.
	 */
	private String unReadTipCount;
	/**
	 * A single face field, where the followed and remote entities keep face_url and face_thumb
	 * apart.
	 */
	private String face;
	private String signature;
	private String online_status;
	/**
	 * Nullable flags: unboxing a null one throws a NullPointerException, so callers check for null
	 * first.
	 */
	private Boolean isRead;
	private Boolean isNewCustomer;

	// Constructors

	/** minimal constructor */
	public RegisteredCustomer(Long id) {
		super();
		// Sets only the key, and all data fields stay null.
		this.id = id;
	}

	/** full constructor */
	public RegisteredCustomer(Long id, String user_id, String user_name, String nick_name, String lastTime,
			String lastMsg, Integer newMsgCount, String sortKey, String bunding_id, String serial_no,
			String mine_car_plate_num, String if_pass, String auto_logos, String auto_code,
			String unReadTipCount, String face, String signature,String online_status,Boolean isRead,Boolean isNewCustomer) {
		// Takes twenty arguments in field order, mostly Strings, so a swapped pair compiles and
		// fills the wrong fields; a new field has to be added both to the field list and to this
		// signature.
		super();
		this.id = id;
		this.user_id = user_id;
		this.user_name = user_name;
		this.nick_name = nick_name;
		this.lastTime = lastTime;
		this.lastMsg = lastMsg;
		this.newMsgCount = newMsgCount;
		this.sortKey = sortKey;
		this.bunding_id = bunding_id;
		this.serial_no = serial_no;
		this.mine_car_plate_num = mine_car_plate_num;
		this.if_pass = if_pass;
		this.auto_logos = auto_logos;
		this.auto_code = auto_code;
		this.unReadTipCount = unReadTipCount;
		this.face = face;
		this.signature = signature;
		this.online_status = online_status;
		this.isRead = isRead;
		this.isNewCustomer = isNewCustomer;
	}

	// Property accessors

	public Long getId() {
		return this.id;
	}

	/**
	 * The id is the key that update, delete and insertOrReplace use to find the row.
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
		return this.nick_name;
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

	public String getLastMsg() {
		return this.lastMsg;
	}

	public void setLastMsg(String lastMsg) {
		this.lastMsg = lastMsg;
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

	public String getBunding_id() {
		return this.bunding_id;
	}

	public void setBunding_id(String bunding_id) {
		this.bunding_id = bunding_id;
	}

	public String getSerial_no() {
		return this.serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getMine_car_plate_num() {
		return this.mine_car_plate_num;
	}

	public void setMine_car_plate_num(String mine_car_plate_num) {
		this.mine_car_plate_num = mine_car_plate_num;
	}

	public String getIf_pass() {
		return this.if_pass;
	}

	public void setIf_pass(String if_pass) {
		this.if_pass = if_pass;
	}

	public String getAuto_logos() {
		return this.auto_logos;
	}

	public void setAuto_logos(String auto_logos) {
		this.auto_logos = auto_logos;
	}

	public String getAuto_code() {
		return this.auto_code;
	}

	public void setAuto_code(String auto_code) {
		this.auto_code = auto_code;
	}

	public String getUnReadTipCount() {
		return this.unReadTipCount;
	}

	public void setUnReadTipCount(String unReadTipCount) {
		this.unReadTipCount = unReadTipCount;
	}

	public String getFace() {
		return this.face;
	}

	public void setFace(String face) {
		this.face = face;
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
