package com.renvenix.x431pro.utils.db;

/** One installed version of a vehicle package, with its language. */
public class SoftRecord {

	public String softPackageId;
	public String softName;
	public String version;
	public String language;

	public SoftRecord() {
	}

	public SoftRecord(String softPackageId, String softName, String version, String language) {
		this.softPackageId = softPackageId;
		this.softName = softName;
		this.version = version;
		this.language = language;
	}
}
