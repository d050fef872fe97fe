package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.cloud.model.CloudReport;

/**
 * 服务器远程报告列表点击监听
 */
final class RemoteReportItemClickListener implements AdapterView.OnItemClickListener {
	final ReportPagersFragment pagersFragment;

	RemoteReportItemClickListener(ReportPagersFragment reportPagersFragment) {
		this.pagersFragment = reportPagersFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
		// List position i maps to remoteReports index i - 1. Normally this opens the report URL in
		// WebRemoteDiagReportFragment.
		if (!pagersFragment.isChooseMode) {
			Bundle bundle = new Bundle();
			bundle.putString("urlkey", ((CloudReport) pagersFragment.remoteReports.get(i - 1)).getReport_url());
			pagersFragment.replaceFragment(WebRemoteDiagReportFragment.class.getName(), bundle);
			return;
		}
		// Choose mode returns the URL as "urlkey" and the vehicle series as "name" with RESULT_OK,
		// then finishes.
		Intent intent = new Intent();
		Bundle bundle2 = new Bundle();
		bundle2.putString("urlkey", ((CloudReport) pagersFragment.remoteReports.get(i - 1)).getReport_url());
		bundle2.putString("name", ((CloudReport) pagersFragment.remoteReports.get(i - 1)).getVehicle_series());
		intent.putExtras(bundle2);
		pagersFragment.getActivity().setResult(-1, intent);
		pagersFragment.getActivity().finish();
	}
}
