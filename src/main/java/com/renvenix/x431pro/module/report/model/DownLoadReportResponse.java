package com.renvenix.x431pro.module.report.model;

import com.renvenix.x431pro.module.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/** One page of the user's reports on the report server. */
public class DownLoadReportResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

	private ArrayList<DownLoadReportInfo> data;

	public List<DownLoadReportInfo> getData() {
		return data == null ? new ArrayList<DownLoadReportInfo>() : data;
	}
}
