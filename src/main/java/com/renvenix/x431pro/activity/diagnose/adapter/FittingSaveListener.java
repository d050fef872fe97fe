package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;

/** Opens the parts search from the saved-money tip of the first row. */
final class FittingSaveListener implements View.OnClickListener {
	final FaultCodeAdapter adapter;
	final FaultCodeAdapter.ViewHolder holder;

	FittingSaveListener(FaultCodeAdapter adapter, FaultCodeAdapter.ViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		FittingSearchActivity.start((Activity) adapter.context);
	}
}
