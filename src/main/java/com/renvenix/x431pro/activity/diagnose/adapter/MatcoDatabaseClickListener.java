package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Activity;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpActivity;

/** Opens the fault code database page for the row's code from the Matco row layout. */
final class MatcoDatabaseClickListener implements View.OnClickListener {
	final FaultCodeAdapter adapter;
	final BasicFaultCodeBean bean;
	final int position;

	MatcoDatabaseClickListener(FaultCodeAdapter adapter, BasicFaultCodeBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.setSelectedPosition(position);
		DtcHelpActivity.start((Activity) adapter.context, bean.getTitle());
	}
}
