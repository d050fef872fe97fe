/*
 * Opens the repair case search for the fault code title given when the listener was made, using
 * the adapter's activity.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431pro.module.IRepair.RepairUtil;

/** Opens the repair cases of a fault code. */
final class RepairCaseClickListener implements View.OnClickListener {
	final SystemStatusAdapter adapter;
	final String title;

	RepairCaseClickListener(SystemStatusAdapter adapter, String title) {
		this.adapter = adapter;
		this.title = title;
	}

	@Override
	public void onClick(View v) {
		RepairUtil.startIRepair(adapter.activity, title);
	}
}
