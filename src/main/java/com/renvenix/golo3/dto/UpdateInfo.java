package com.renvenix.golo3.dto;

/**
 * Update record with public remark, vision_no and url fields, plus constants holding those field
 * names.
 */
public class UpdateInfo {

	public String remark;
	public String vision_no;
	public String url;

	public static final String REMARK = "remark";
	public static final String VISION_NO = "vision_no";
	public static final String URL = "url";

}
