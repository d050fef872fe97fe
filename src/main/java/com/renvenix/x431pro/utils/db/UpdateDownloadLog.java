package com.renvenix.x431pro.utils.db;

/** A software download not yet reported to the server. */
public class UpdateDownloadLog {

	public Long id;
	public String downloadId;
	public String serialNo;
	public String softPackageId;
	public String version;
	public Long downloadTime;

	public UpdateDownloadLog() {
	}
}
