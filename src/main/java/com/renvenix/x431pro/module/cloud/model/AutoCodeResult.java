/*
 * Holds the answer of a VIN lookup: a result code, a single vehicle's software and market fields,
 * an optional list of candidate vehicles as AutoCodeBean, and error and message texts. Apart from
 * jsonData, every field has a getter only, so a new instance holds nulls and -1 until its fields
 * are filled from outside.
 */
package com.renvenix.x431pro.module.cloud.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The vehicle the cloud found for a VIN: code 0 on success, the software (auto code) and the market data. */
public class AutoCodeResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The code starts at -1, so an answer that never sets it does not read as the success value 0.
	 */
	private int code = -1;
	private String autoCode;
	private String carModel;
	private String year;
	private String displacement;
	private String gearBox;
	private String carVender;
	private String diagCarModel;
	private String carBrand;
	private String engine;
	private String cylinders;
	private String camshaft;
	private String entranceId;
	private String error;
	private String message;
	private ArrayList<AutoCodeBean> modelInfos;
	/**
	 * Because this field is transient, Java serialization skips it, so after deserialization it is
	 * null and has to be set again with setJsonData.
	 */
	private transient String jsonData;

	public int getCode() {
		return code;
	}

	public String getAutoCode() {
		return autoCode;
	}

	public String getCarModel() {
		return carModel;
	}

	public String getYear() {
		return year;
	}

	public String getDisplacement() {
		return displacement;
	}

	public String getGearBox() {
		return gearBox;
	}

	public String getCarVender() {
		return carVender;
	}

	public String getDiagCarModel() {
		return diagCarModel;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public String getEngine() {
		return engine;
	}

	public String getCylinders() {
		return cylinders;
	}

	public String getCamshaft() {
		return camshaft;
	}

	public String getEntranceId() {
		return entranceId;
	}

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<AutoCodeBean> getModelInfos() {
		return modelInfos;
	}

	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}
}
