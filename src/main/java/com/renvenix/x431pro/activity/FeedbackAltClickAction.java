/*
 * Click handler that ignores the view and calls openDiagnoseFeedback on the home page's presenter,
 * like FeedbackClickAction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class FeedbackAltClickAction implements View.OnClickListener {
	FeedbackAltClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.openDiagnoseFeedback();
	}
}
