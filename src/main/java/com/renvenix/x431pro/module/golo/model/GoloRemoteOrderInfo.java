/*
 * Extends the shared customer row with the order, car and avatar details of one remote-diagnosis
 * request, so orders can sit in the same lists as other customers.
 */
package com.renvenix.x431pro.module.golo.model;

/** A remote-diagnosis order of a customer. */
public class GoloRemoteOrderInfo extends CustomerInfo {
	/**
	 * The order's own id, kept apart from the inherited user_id of the customer.
	 */
	private String id;
	private String auto_code;
	private String auto_logos;
	/**
	 * A creation time kept as the text received; nothing here parses or compares it.
	 */
	private String created;
	private String face_thumb;
	private String face_url;
	private String description;
	/**
	 * Text, whereas GoloAttentionInfo keeps its line_status as an int; it is also separate from
	 * the inherited status field.
	 */
	private String online_status;
	private String serial_no;
	/**
	 * car_id and serial_no are both kept, with no rule here tying one to the other.
	 */
	private String car_id;
	private String mine_car_plate_num;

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

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getFace_thumb() {
		return face_thumb;
	}

	public void setFace_thumb(String face_thumb) {
		this.face_thumb = face_thumb;
	}

	public String getFace_url() {
		return face_url;
	}

	public void setFace_url(String face_url) {
		this.face_url = face_url;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOnline_status() {
		return online_status;
	}

	public void setOnline_status(String online_status) {
		this.online_status = online_status;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getMine_car_plate_num() {
		return mine_car_plate_num;
	}

	public void setMine_car_plate_num(String mine_car_plate_num) {
		this.mine_car_plate_num = mine_car_plate_num;
	}

}
