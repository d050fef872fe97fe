package com.renvenix.x431pro.module.upgrade.model;

import java.io.Serializable;

/** A vehicle software package that must be fetched before a diagnosis can use it. */
public class UpgradeSoftInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String softPackageId = "";
	public String versionNo = "";
}
