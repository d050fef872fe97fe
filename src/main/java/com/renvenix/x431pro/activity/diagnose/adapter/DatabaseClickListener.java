/*
 * Marks the tapped fault code row as selected and opens the fault code help page for that row's
 * code title.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.module.dataStatistics.DtcHelpActivity;

/** Opens the fault code database page for the row's code. */
final class DatabaseClickListener implements View.OnClickListener {
	final FaultCodeAdapter adapter;
	final int position;

	DatabaseClickListener(FaultCodeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.setSelectedPosition(position);
		// The code is read from the adapter's list at tap time by the stored position, and the
		// context is cast to Activity.
		DtcHelpActivity.start((Activity) adapter.context, adapter.faultCodes.get(position).getTitle());
	}
}
