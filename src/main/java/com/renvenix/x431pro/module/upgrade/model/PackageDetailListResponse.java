/*
 * Extends BaseResponse with a list of PackageDetail entries; the getter returns the stored list
 * itself, which is null until set.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

public class PackageDetailListResponse extends BaseResponse {

	// 当前升级软件列表
	private List<PackageDetail> packageDetailList;

	public List<PackageDetail> getPackageDetailList() {
		return packageDetailList;
	}

	public void setPackageDetailList(List<PackageDetail> packageDetailList) {
		this.packageDetailList = packageDetailList;
	}
}
