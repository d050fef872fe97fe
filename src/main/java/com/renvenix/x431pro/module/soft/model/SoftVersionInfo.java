/*
 * Serializable entry for one installed vehicle software version. It holds the version text, the
 * description text shown in the list, an open flag and a flag for an HTML file.
 */
package com.renvenix.x431pro.module.soft.model;

import java.io.Serializable;

/** One installed version of a vehicle software, with its description for the version list. */
public class SoftVersionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String version;
	private String iniText;
	private boolean isOpen;
	private boolean hasHtmlFile;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIniText() {
		return iniText;
	}

	public void setIniText(String iniText) {
		this.iniText = iniText;
	}

	/**
	 * Named getIsOpen rather than isOpen, so it does not follow the usual boolean property naming;
	 * the same holds for getHasHtmlFile.
	 */
	public boolean getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public boolean getHasHtmlFile() {
		return hasHtmlFile;
	}

	public void setHasHtmlFile(boolean hasHtmlFile) {
		this.hasHtmlFile = hasHtmlFile;
	}
}
