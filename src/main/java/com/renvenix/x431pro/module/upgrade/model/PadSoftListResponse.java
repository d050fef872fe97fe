/*
 * Extends BaseResponse with the list of packages for a serial number. The list stays null when
 * none is set, so callers such as RemoteSoftChecker check for null before they iterate.
 */
package com.renvenix.x431pro.module.upgrade.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.List;

/** The packages that queryLatestDiagSofts lists for a serial number. */
public class PadSoftListResponse extends BaseResponse {

	private static final long serialVersionUID = 1L;

	private List<PadSoftInfo> x431PadSoftList;

	public List<PadSoftInfo> getX431PadSoftList() {
		return x431PadSoftList;
	}

	public void setX431PadSoftList(List<PadSoftInfo> x431PadSoftList) {
		this.x431PadSoftList = x431PadSoftList;
	}
}
