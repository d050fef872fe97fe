/*
 * Extends BaseResponse with a list of SoftPackage rows from the utils.db package, named in full
 * rather than imported; the list is returned as stored.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class SoftPackageListResponse extends BaseResponse {

	// 所有软件列表
	private List<com.renvenix.x431pro.utils.db.SoftPackage> softPackageBaseList;

	public List<com.renvenix.x431pro.utils.db.SoftPackage> getSoftPackageBaseList() {
		return softPackageBaseList;
	}

	public void setSoftPackageBaseList(List<com.renvenix.x431pro.utils.db.SoftPackage> softPackageBaseList) {
		this.softPackageBaseList = softPackageBaseList;
	}
}
