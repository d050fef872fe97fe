package com.renvenix.x431pro.utils.db;

/** A repair-information site collected for a serial number. */
public class SiteInfo {

	public Long id;
	public String serialNo;
	public String name;
	public String url;
	public String iconKey;
	public boolean hasIcon;
	public boolean isResourceIcon;

	public SiteInfo() {
	}
}
