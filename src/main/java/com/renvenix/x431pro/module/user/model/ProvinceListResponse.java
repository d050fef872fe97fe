/*
 * Response wrapper whose data list reuses CountryListResponse.Region for provinces, giving each
 * province the same id and name pair as countries.
 */
package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/** The provinces of a country. */
public class ProvinceListResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private List<CountryListResponse.Region> data;

	public List<CountryListResponse.Region> getData() {
		return data;
	}
}
