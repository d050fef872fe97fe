package com.renvenix.x431pro.activity.carseries.model;

import com.renvenix.x431pro.module.base.BaseModel;

/** A car series (brand) that a merchant can repair. */
public class CarSeries extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String carSeriesName;

	public String getCarSeriesName() {
		return carSeriesName;
	}
}
