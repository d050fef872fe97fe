package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** The newest version of this app that the server offers (kept as JSON under apk_soft_info). */
public class ApkSoftInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String versionNo;
	private String versionDetailId;

	public String getVersionNo() {
		return versionNo;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}

	public String getVersionDetailId() {
		return versionDetailId;
	}

	public void setVersionDetailId(String versionDetailId) {
		this.versionDetailId = versionDetailId;
	}
}
