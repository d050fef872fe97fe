/*
 * Serializable holder for one vehicle that is kept locally by VIN, with fourteen string fields
 * that each start as "". VehicleInfoStore looks a record up by VIN in the history. It then copies
 * car_brand, model, year, plate, engine, cylinders, camshaft and displacement into a Bundle under
 * keys such as "carBrand" and "market_car_model". The other fields are not part of that Bundle.
 */
package com.renvenix.x431pro.module.cloud.model;

import java.io.Serializable;

/** A vehicle diagnosed on this device, kept by its VIN in the local history. */
public class VehicleRecord implements Serializable {
	/**
	 * The fixed serialVersionUID keeps earlier serialized records readable after compatible field
	 * changes; changing the value makes those records fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Because of the "" defaults, a record whose fields were never set puts "" into
	 * VehicleInfoStore's Bundle rather than null, while a setter given null stores null.
	 */
	private String vin = "";
	private String plate = "";
	private String package_id = "";
	private String model = "";
	private String diagnose_model = "";
	private String year = "";
	private String vender = "";
	private String displacement = "";
	private String trans = "";
	private String engine = "";
	private String car_brand = "";
	private String cylinders = "";
	private String camshaft = "";

	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public String getPlate() {
		return plate;
	}

	public void setPlate(String plate) {
		this.plate = plate;
	}

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getDiagnose_model() {
		return diagnose_model;
	}

	public void setDiagnose_model(String diagnose_model) {
		this.diagnose_model = diagnose_model;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getVender() {
		return vender;
	}

	public void setVender(String vender) {
		this.vender = vender;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getTrans() {
		return trans;
	}

	public void setTrans(String trans) {
		this.trans = trans;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getCylinders() {
		return cylinders;
	}

	public void setCylinders(String cylinders) {
		this.cylinders = cylinders;
	}

	public String getCamshaft() {
		return camshaft;
	}

	public void setCamshaft(String camshaft) {
		this.camshaft = camshaft;
	}

	/**
	 * remark_json is declared after the accessors but, like every other field, starts as "" and is
	 * serialized with the record; VehicleInfoStore does not copy it.
	 */
	private String remark_json = "";

	public String getRemark_json() {
		return remark_json;
	}

	public void setRemark_json(String remark_json) {
		this.remark_json = remark_json;
	}
}
