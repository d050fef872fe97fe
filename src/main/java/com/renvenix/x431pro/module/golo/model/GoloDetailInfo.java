/*
 * Carries the car description of a bound customer as read-only text: only getters exist, so each
 * field stays null until filled from outside the class.
 */
package com.renvenix.x431pro.module.golo.model;

/** The car of a bound customer. */
public class GoloDetailInfo {
	private String auto_code;
	private String car_brand_vin;
	private String car_displacement;
	private String car_engine_num;
	private String car_gearbox_type;
	/**
	 * Year, displacement and the rest are strings, so callers parse them if they need numbers.
	 */
	private String car_producing_year;
	private String car_type_id;
	private String mine_car_name;
	private String mine_car_plate_num;

	public String getAuto_code() {
		return auto_code;
	}

	public String getCar_brand_vin() {
		return car_brand_vin;
	}

	public String getCar_displacement() {
		return car_displacement;
	}

	public String getCar_engine_num() {
		return car_engine_num;
	}

	public String getCar_gearbox_type() {
		return car_gearbox_type;
	}

	public String getCar_producing_year() {
		return car_producing_year;
	}

	public String getCar_type_id() {
		return car_type_id;
	}

	public String getMine_car_name() {
		return mine_car_name;
	}

	public String getMine_car_plate_num() {
		return mine_car_plate_num;
	}

}
