/*
 * Click handler that calls openDiagnoseFeedback on the home page's presenter; the presenter is
 * looked up on each click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class FeedbackClickAction implements View.OnClickListener {
	FeedbackClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.openDiagnoseFeedback();
	}
}
