/*
 * A server response carrying a list of CarSeries in data, which stays null unless deserialization
 * fills it.
 */
package com.renvenix.x431pro.activity.carseries.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class CarSeriesResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private List<CarSeries> data;

	public List<CarSeries> getData() {
		return data;
	}
}
