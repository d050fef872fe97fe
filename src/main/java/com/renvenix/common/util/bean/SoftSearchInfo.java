package com.renvenix.common.util.bean;

import java.io.Serializable;

/** One vehicle software that a background VIN search found. */
public class SoftSearchInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String softID;
	private String model;
	private String year;

	public String getSoftID() {
		return softID;
	}

	public String getModel() {
		return model;
	}

	public String getYear() {
		return year;
	}
}
