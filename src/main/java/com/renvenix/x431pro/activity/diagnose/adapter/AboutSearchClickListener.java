/*
 * Handles taps on a fault code row's search action. It marks the row selected in FaultCodeAdapter,
 * then runs FaultCodeQuery with the adapter's context, the saved serial number, the current VIN
 * and the row's code title.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.module.query.FaultCodeQuery;

/** Searches the server's pages about the row's fault code. */
final class AboutSearchClickListener implements View.OnClickListener {
	final FaultCodeAdapter adapter;
	final BasicFaultCodeBean bean;
	final int position;

	AboutSearchClickListener(FaultCodeAdapter adapter, BasicFaultCodeBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.setSelectedPosition(position);
		// A null global VIN is sent as "", so the query always gets a string.
		FaultCodeQuery.query(adapter.context, PreferenceHelper.getInstance(adapter.context).getString("serialNo"),
				DiagnoseConstants.VIN_CODE == null ? "" : DiagnoseConstants.VIN_CODE, bean.getTitle());
	}
}
