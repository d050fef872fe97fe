/*
 * Holds one work order as the list service returns it and as it travels between screens in an
 * intent.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.entity;

import java.io.Serializable;

/** A work order of the shop: its kind and the vehicle it is for. */
public class WorkOrderBean implements Serializable {
	/**
	 * Kept fixed so that serialized copies in intent extras keep matching this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Fields start empty rather than null, so the getters yield "" for any key the answer leaves
	 * out; the snake_case names match the keys Gson reads from each order_list entry.
	 */
	private String order_id = "";
	private String order_type = "";
	private String order_child_type = "";
	private String car_model = "";
	private String year = "";
	private String plate_number = "";

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_type() {
		return order_type;
	}

	public void setOrder_type(String order_type) {
		this.order_type = order_type;
	}

	public String getOrder_child_type() {
		return order_child_type;
	}

	public void setOrder_child_type(String order_child_type) {
		this.order_child_type = order_child_type;
	}

	public String getCar_model() {
		return car_model;
	}

	public void setCar_model(String car_model) {
		this.car_model = car_model;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}
}
