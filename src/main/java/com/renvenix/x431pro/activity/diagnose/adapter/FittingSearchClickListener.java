/*
 * Click handler for a SystemStatusAdapter row that launches FittingSearchActivity, passing the
 * adapter's activity field to its start method.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;

/** Opens the parts search from a system's row. */
final class FittingSearchClickListener implements View.OnClickListener {
	final SystemStatusAdapter adapter;
	final String systemName;

	FittingSearchClickListener(SystemStatusAdapter adapter, String systemName) {
		this.adapter = adapter;
		this.systemName = systemName;
	}

	@Override
	public void onClick(View v) {
		// The adapter's activity field is read at click time, not at construction.
		FittingSearchActivity.start(adapter.activity);
	}
}
