package com.renvenix.diagnosemodule.listener;

/** The vehicle details the vehicle software reports while it identifies the vehicle. */
public interface IGetVehiclesInfoCallBack {
	void setVin(String vin);

	void setMake(String make);

	void setYear(String year);

	void setModel(String model);

	void setSysName(String sysName);

	void setEngine(String engine);

	void setDisplacement(String displacement);

	void setODOData(String odo);
}
