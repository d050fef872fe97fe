/*
 * Opens the repair guide for the fault code title of the bean captured when the row was bound.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.IRepair.RepairUtil;

/** Opens the repair guide of the row's fault code. */
final class RepairGuideClickListener implements View.OnClickListener {
	final FaultCodeAdapter adapter;
	final BasicFaultCodeBean bean;

	RepairGuideClickListener(FaultCodeAdapter adapter, BasicFaultCodeBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context must be a BaseActivity for this cast.
		RepairUtil.startIRepair((BaseActivity) adapter.context, bean.getTitle());
	}
}
