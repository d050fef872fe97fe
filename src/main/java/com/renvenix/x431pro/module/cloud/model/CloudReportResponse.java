package com.renvenix.x431pro.module.cloud.model;

import java.util.List;

/** A page of cloud reports, with the systems of the vehicle they cover. */
public class CloudReportResponse {
	private int code;
	private String msg;
	private List<CloudReport> data;
	private List<CloudSystemInfo> system_list;

	public int getCode() {
		return code;
	}

	public List<CloudReport> getData() {
		return data;
	}

	public List<CloudSystemInfo> getSystem_list() {
		return system_list;
	}
}
