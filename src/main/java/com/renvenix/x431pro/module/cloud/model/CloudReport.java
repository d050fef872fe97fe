package com.renvenix.x431pro.module.cloud.model;

import java.io.Serializable;

/** One cloud diagnosis report of a vehicle, as the report list gives it. */
public class CloudReport implements CloudVehicle, Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String rec_date;
	private String report_url;
	private String vin;
	private String plate_number;
	private String vehicle_series;
	private String model_years;
	private String softpackageid;
	private transient boolean check;

	/** The diagnosis software the report was made with. */
	public String getSoftpackageid() {
		return softpackageid;
	}

	public String getId() {
		return id;
	}

	public String getRec_date() {
		return rec_date;
	}

	public String getReport_url() {
		return report_url;
	}

	public String getVin() {
		return vin;
	}

	public String getPlate_number() {
		return plate_number;
	}

	public String getVehicle_series() {
		return vehicle_series;
	}

	public String getModel_years() {
		return model_years;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
