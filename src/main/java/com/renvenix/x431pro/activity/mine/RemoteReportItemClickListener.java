/*
 * Opens a report from the server list, or in choose mode returns it to the caller.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * 服务器远程报告列表点击监听
 */
final class RemoteReportItemClickListener implements AdapterView.OnItemClickListener {
	final ReportPagersFragment pagersFragment;

	RemoteReportItemClickListener(ReportPagersFragment reportPagersFragment) {
		this.pagersFragment = reportPagersFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// List position maps to remoteReports index position - 1. Normally this opens the report URL in
		// WebRemoteDiagReportFragment.
		if (!pagersFragment.isChooseMode) {
			Bundle bundle = new Bundle();
			bundle.putString("urlkey", pagersFragment.remoteReports.get(position - 1).getReport_url());
			pagersFragment.replaceFragment(WebRemoteDiagReportFragment.class.getName(), bundle);
			return;
		}
		// In choose mode the report URL and vehicle series go back with result -1 (RESULT_OK) and
		// the activity finishes; in both modes the position must be at least 1, or the index is
		// -1.
		Intent intent = new Intent();
		Bundle extras = new Bundle();
		extras.putString("urlkey", pagersFragment.remoteReports.get(position - 1).getReport_url());
		extras.putString("name", pagersFragment.remoteReports.get(position - 1).getVehicle_series());
		intent.putExtras(extras);
		pagersFragment.getActivity().setResult(-1, intent);
		pagersFragment.getActivity().finish();
	}
}
