package com.renvenix.x431pro.utils.db;

/** An installed version of a vehicle package. */
public class CarVersion {

	public Long id;
	public String serialNo;
	public String softPackageId;
	public String versionNo;
	public String versionPath;

	public CarVersion() {
	}
}
