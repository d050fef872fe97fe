package com.renvenix.common.utils.model;

import java.io.Serializable;

/** One vehicle software that an automatic VIN search found. */
public class AutoSearchSoftInfo implements Serializable {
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
