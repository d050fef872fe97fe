package com.renvenix.x431pro.module.user.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** The countries the user may choose as area. */
public class CountryListResponse extends BaseResponse {
	private static final long serialVersionUID = 8812047375380327019L;

	private List<Region> data;

	public List<Region> getData() {
		return data;
	}

	/** A country, province or city: its id and its name in the requested language. */
	public static class Region implements Serializable {
		private static final long serialVersionUID = -4406218926003563431L;

		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
