/*
 * Response wrapper whose data list reuses CountryListResponse.Region for cities, so each city has
 * the same id and name pair.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/** The cities of a province. */
public class CityListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private List<CountryListResponse.Region> data;

	public List<CountryListResponse.Region> getData() {
		return data;
	}
}
