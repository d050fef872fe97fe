package com.renvenix.x431pro.module.cloud.model;

import java.io.Serializable;

/** One cloud diagnose report: its header fields and its JSON content. */
public class CloudData implements Serializable {
	private static final long serialVersionUID = 1L;

	public String serialNo;
	public String type;
	public String content;
	public String diagnoseNo;
	public String bagNo;
	public String filePath;
	public int reportType;
	public boolean uploadOnly;
	public int uploadState;
	public boolean isFirst;
}
