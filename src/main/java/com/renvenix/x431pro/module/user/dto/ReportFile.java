/*
 * Plain mutable bean for one report file. Each getter returns exactly what its setter last stored,
 * and a field never set reads null.
 */
package com.renvenix.x431pro.module.user.dto;

import java.io.Serializable;
import java.util.Date;

/** A diagnostic report file on the device: its name, path and time. */
public class ReportFile implements Serializable {
	private static final long serialVersionUID = -6186213963370624781L;

	private String reportName;
	private String path;
	private Date reportTime;

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Date getReportTime() {
		return reportTime;
	}

	/**
	 * The Date is stored by reference, so changing that Date object afterwards also changes the
	 * stored report time.
	 */
	public void setReportTime(Date reportTime) {
		this.reportTime = reportTime;
	}
}
