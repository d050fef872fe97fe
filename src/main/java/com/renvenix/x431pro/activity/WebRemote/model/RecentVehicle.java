/*
 * Holds one recent-vehicle entry as five strings: brand, package id, model, VIN and serial number.
 * Each starts null and is read and written only through its plain getter and setter, which do no
 * checks or conversion.
 */
package com.renvenix.x431pro.activity.WebRemote.model;

/** A recently diagnosed vehicle. */
public class RecentVehicle {
	private String car_brand;
	private String car_packageid;
	private String car_model;
	private String car_vin;
	private String sn;

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getCar_packageid() {
		return car_packageid;
	}

	public void setCar_packageid(String car_packageid) {
		this.car_packageid = car_packageid;
	}

	public String getCar_model() {
		return car_model;
	}

	public void setCar_model(String car_model) {
		this.car_model = car_model;
	}

	public String getCar_vin() {
		return car_vin;
	}

	public void setCar_vin(String car_vin) {
		this.car_vin = car_vin;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}
}
