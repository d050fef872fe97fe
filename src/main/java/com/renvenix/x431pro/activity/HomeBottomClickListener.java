/*
 * Passes a tap on the bound view to the home page presenter's openDiagnoseFeedback call and
 * ignores the view itself.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeBottomClickListener implements View.OnClickListener {
	private final HomePageActivityNew activity;

	HomeBottomClickListener(HomePageActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.presenter.openDiagnoseFeedback();
	}
}
