/*
 * Passes a tap on the bound view to the home page presenter's startDiagnoseEntry call and ignores
 * the clicked view.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeTopClickListener implements View.OnClickListener {
	private final HomePageActivityNew activity;

	HomeTopClickListener(HomePageActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.presenter.startDiagnoseEntry();
	}
}
