/*
 * Holds one warning entry as a serializable model, with every field but one kept as a String and
 * read or written through plain getters and setters. WarnListTimeComparator sorts these entries by
 * long_time_style alone, so that numeric field decides list order, while time stays as text.
 */
package com.renvenix.x431pro.module.golo.model;

import com.renvenix.x431pro.module.base.BaseModel;

public class WarnList extends BaseModel {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -3905772371812681383L;
	private String id;
	private String serial_no;
	private String user_id;
	private String mine_car_id;
	private String mine_car_plate_num;
	private String car_series_name;
	private String car_series_logo;
	private String type;
	private String alarm_type;
	private String alert_id;
	private String content;
	/**
	 * Read state is kept as a String, not a boolean, so any check on it must compare text.
	 */
	private String is_read;
	private String time;
	/**
	 * Sort key used by WarnListTimeComparator, largest first. Nothing in this class derives it
	 * from time; it stays 0 until setLong_time_style is called, so unset entries tie with each
	 * other and sort after any positive value.
	 */
	private long long_time_style = 0;

	public long getLong_time_style() {
		return long_time_style;
	}

	public void setLong_time_style(long long_time_style) {
		this.long_time_style = long_time_style;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getMine_car_id() {
		return mine_car_id;
	}

	public void setMine_car_id(String mine_car_id) {
		this.mine_car_id = mine_car_id;
	}

	public String getMine_car_plate_num() {
		return mine_car_plate_num;
	}

	public void setMine_car_plate_num(String mine_car_plate_num) {
		this.mine_car_plate_num = mine_car_plate_num;
	}

	public String getCar_series_name() {
		return car_series_name;
	}

	public void setCar_series_name(String car_series_name) {
		this.car_series_name = car_series_name;
	}

	public String getCar_series_logo() {
		return car_series_logo;
	}

	public void setCar_series_logo(String car_series_logo) {
		this.car_series_logo = car_series_logo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAlarm_type() {
		return alarm_type;
	}

	public void setAlarm_type(String alarm_type) {
		this.alarm_type = alarm_type;
	}

	public String getAlert_id() {
		return alert_id;
	}

	public void setAlert_id(String alert_id) {
		this.alert_id = alert_id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String is_read) {
		this.is_read = is_read;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Lists every field with its raw value, so unset strings print as null and long_time_style
		// prints its number, for example 0 when it was never set.
		return "WarnList [id=" + id + ", serial_no=" + serial_no + ", user_id="
				+ user_id + ", mine_car_id=" + mine_car_id
				+ ", mine_car_plate_num=" + mine_car_plate_num
				+ ", car_series_name=" + car_series_name + ", car_series_logo="
				+ car_series_logo + ", type=" + type + ", alarm_type="
				+ alarm_type + ", alert_id=" + alert_id + ", content="
				+ content + ", is_read=" + is_read + ", time=" + time
				+ ", long_time_style=" + long_time_style + "]";
	}

}
