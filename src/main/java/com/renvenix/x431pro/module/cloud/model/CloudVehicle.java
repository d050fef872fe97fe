package com.renvenix.x431pro.module.cloud.model;

/** A vehicle of a cloud report or history entry, as the cloud gives it. */
public interface CloudVehicle {
	String getVin();

	String getVehicle_series();

	String getModel_years();
}
