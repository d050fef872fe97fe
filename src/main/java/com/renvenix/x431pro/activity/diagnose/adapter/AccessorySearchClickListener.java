/*
 * Click handler that marks its row as the adapter's selected position and then opens the fitting
 * search screen from the adapter's context.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Activity;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;

/** Opens the parts search for the vehicle of the row's fault code. */
final class AccessorySearchClickListener implements View.OnClickListener {
	final FaultCodeAdapter adapter;
	final BasicFaultCodeBean bean;
	final int position;

	AccessorySearchClickListener(FaultCodeAdapter adapter, BasicFaultCodeBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.setSelectedPosition(position);
		// The cast needs the adapter's context to be an Activity, or a ClassCastException is
		// thrown.
		FittingSearchActivity.start((Activity) adapter.context);
	}
}
