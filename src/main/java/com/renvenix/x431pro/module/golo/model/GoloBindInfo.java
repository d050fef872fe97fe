/*
 * Extends the shared customer row with the device, car and unread data of a bound customer, so the
 * bound list reuses CustomerInfo's fields and null-safe getters.
 */
package com.renvenix.x431pro.module.golo.model;

/** A customer whose device is bound to the merchant. */
public class GoloBindInfo extends CustomerInfo {
	/**
	 * A separate id from the inherited user_id; nothing here links the two.
	 */
	private String id;
	private String auto_code;
	private String auto_logos;
	/**
	 * Kept as text, like every other field here except the two counters.
	 */
	private String serial_no;
	private String face;
	private String if_pass;
	private String mine_car_plate_num;
	/**
	 * Two unread ints kept beside the inherited newMsgCount; none is derived from another, and
	 * both read 0 when never set.
	 */
	private int unReadTipCount;
	private int no_read;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAuto_code() {
		return auto_code;
	}

	public void setAuto_code(String auto_code) {
		this.auto_code = auto_code;
	}

	public String getAuto_logos() {
		return auto_logos;
	}

	public void setAuto_logos(String auto_logos) {
		this.auto_logos = auto_logos;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getIf_pass() {
		return if_pass;
	}

	public void setIf_pass(String if_pass) {
		this.if_pass = if_pass;
	}

	public String getMine_car_plate_num() {
		return mine_car_plate_num;
	}

	public void setMine_car_plate_num(String mine_car_plate_num) {
		this.mine_car_plate_num = mine_car_plate_num;
	}

	public int getUnReadTipCount() {
		return unReadTipCount;
	}

	public void setUnReadTipCount(int unReadTipCount) {
		this.unReadTipCount = unReadTipCount;
	}

	public int getNo_read() {
		return no_read;
	}

	public void setNo_read(int no_read) {
		this.no_read = no_read;
	}

}
