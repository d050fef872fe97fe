/*
 * Carries a list of DeviceInfo entries in the data field of a CloudResponse, null until setData
 * stores one.
 */
package com.renvenix.x431pro.module.user.dto;

import com.renvenix.x431pro.module.base.CloudResponse;

import java.util.List;

public class DeviceInfoListResponse extends CloudResponse {
	private List<DeviceInfo> data;

	public List<DeviceInfo> getData() {
		return data;
	}

	public void setData(List<DeviceInfo> data) {
		this.data = data;
	}
}
