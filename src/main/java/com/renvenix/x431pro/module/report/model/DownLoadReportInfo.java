package com.renvenix.x431pro.module.report.model;

import java.io.Serializable;

/** A report of the user kept on the report server: its name, type, time, serial number and address. */
public class DownLoadReportInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private int type;
	private String time;
	private String serial_no;
	private String url;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getTime() {
		return time;
	}

	public String getSerial_no() {
		return serial_no;
	}

	public String getUrl() {
		return url;
	}
}
