package com.renvenix.x431pro.module.diagreport;

/** One installed version of a software package, with its description texts. */
public class SoftInfo {
	private String version;
	private String language;
	private String iniTitle;
	private String iniText;
	private String hiniName;
	private boolean open;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getIniTitle() {
		return iniTitle;
	}

	public void setIniTitle(String iniTitle) {
		this.iniTitle = iniTitle;
	}

	public String getIniText() {
		return iniText;
	}

	public void setIniText(String iniText) {
		this.iniText = iniText;
	}

	public String getHiniName() {
		return hiniName;
	}

	public void setHiniName(String hiniName) {
		this.hiniName = hiniName;
	}

	public boolean getIsOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	/** Whether an HTML description (hini file) was found for the version. */
	public boolean getHasHtmlFile() {
		return hiniName != null;
	}
}
