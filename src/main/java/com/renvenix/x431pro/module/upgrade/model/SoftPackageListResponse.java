package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class SoftPackageListResponse extends BaseResponse {

	// 所有软件列表
	private List<SoftPackageInfo> softPackageBaseList;

	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public List<SoftPackageInfo> getSoftPackageBaseList() {
		return softPackageBaseList;
	}

	public void setSoftPackageBaseList(List<SoftPackageInfo> softPackageBaseList) {
		this.softPackageBaseList = softPackageBaseList;
	}
}
