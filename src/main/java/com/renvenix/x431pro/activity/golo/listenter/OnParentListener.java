package com.renvenix.x431pro.activity.golo.listenter;

import com.renvenix.x431pro.module.golo.model.ReportHistoryInfo;

import java.util.List;

/** Keeps a customer's report history for the tab that shows it. */
public interface OnParentListener {
	void setHistortList(List<ReportHistoryInfo> infoList);

	List<ReportHistoryInfo> getHistoryList();
}
