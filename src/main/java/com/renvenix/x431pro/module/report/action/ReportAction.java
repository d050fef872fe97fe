package com.renvenix.x431pro.module.report.action;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.framework.network.http.HttpException;
import com.renvenix.x431pro.module.base.BaseAction;
import com.renvenix.x431pro.module.report.model.DownLoadReportResponse;

/** The user's reports on the report server. */
public class ReportAction extends BaseAction {

	public ReportAction(Context context) {
		super(context);
	}

	/** One page (from 1) of the reports that userId uploaded, newest first. */
	public DownLoadReportResponse queryReport(String userId, int page) throws HttpException {
		String url = getUrlByKey("report.query");
		params = getRequestParams();
		params.put("user_id", userId);
		params.put("page", String.valueOf(page));
		String json = httpManager.get(getSignUrl(url, params), params);
		return TextUtils.isEmpty(json) ? null : jsonToBean(json, DownLoadReportResponse.class);
	}
}
