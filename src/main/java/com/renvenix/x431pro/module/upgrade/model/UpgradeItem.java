/*
 * Row of the download list with public fields that callers read and write directly. The only
 * methods are two boolean getters, so no field is checked when it is set.
 */
package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** One package of the download list. */
public class UpgradeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String softName;
	public String versionNo;
	public String fileName;
	public int progress;
	public int state;
	public int type;
	public String versionDetailId;
	public String url;
	public long fileSize;
	public String lanId;
	public String softPackageId;
	public String packageId;
	public String freeUseEndTime;
	public String softId;
	public String isFee;
	public boolean checked;
	public boolean must;

	/**
	 * The only accessors; every other field is reached through its public name.
	 */
	public boolean isChecked() {
		return checked;
	}

	public boolean isMust() {
		return must;
	}
}
