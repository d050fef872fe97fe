/*
 * Mutable, serializable holder that collects a diagnosis report field by field before upload.
 * Every value is a String, including time, type and coordinates, and stays null until its setter
 * runs. Only pro_serial_no can be read back through this class; the other fields have no getters.
 */
package com.renvenix.x431pro.module.report.model;

import java.io.Serializable;

/** A diagnosis report kept for upload: theme, vehicle, fault codes, data streams, messages and where it was made. */
public class UpLoadReportInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Each field is filled on its own, so a report may go out with any subset of them left null.
	 */
	private String theme;
	private String cars;
	private String fault_codes;
	private String data_flow;
	private String language;
	private String diagnosis_time;
	private String type;
	private String messagelist;
	/**
	 * Kept apart from serial_no below, so the two numbers can differ and must be set one by one.
	 */
	private String pro_serial_no;
	private String serial_no;
	private String vin;
	/**
	 * The technician and car positions are separate latitude and longitude pairs held as text; a
	 * missing pair stays null and no numeric check is made here.
	 */
	private String technician_lat;
	private String technician_lon;
	private String car_lat;
	private String car_lon;
	private String conclusion;

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setCars(String cars) {
		this.cars = cars;
	}

	public void setFault_codes(String fault_codes) {
		this.fault_codes = fault_codes;
	}

	public void setData_flow(String data_flow) {
		this.data_flow = data_flow;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setDiagnosis_time(String diagnosis_time) {
		this.diagnosis_time = diagnosis_time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMessagelist(String messagelist) {
		this.messagelist = messagelist;
	}

	/**
	 * This is the only getter, so this field is the one value that other code can read back from
	 * the report.
	 */
	public String getPro_serial_no() {
		return pro_serial_no;
	}

	public void setPro_serial_no(String pro_serial_no) {
		this.pro_serial_no = pro_serial_no;
	}

	public void setSerial_no(String serial_no) {
		this.serial_no = serial_no;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setTechnician_lat(String technician_lat) {
		this.technician_lat = technician_lat;
	}

	public void setTechnician_lon(String technician_lon) {
		this.technician_lon = technician_lon;
	}

	public void setCar_lat(String car_lat) {
		this.car_lat = car_lat;
	}

	public void setCar_lon(String car_lon) {
		this.car_lon = car_lon;
	}

	public void setConclusion(String conclusion) {
		this.conclusion = conclusion;
	}
}
