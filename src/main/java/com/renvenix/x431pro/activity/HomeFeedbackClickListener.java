/*
 * Calls openDiagnoseFeedback on the home page's presenter for any click, looking the presenter up
 * at click time.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeFeedbackClickListener implements View.OnClickListener {
	private final HomePageActivityNew homePage;
	
	HomeFeedbackClickListener(HomePageActivityNew homePage) {
		super();
		this.homePage = homePage;
	}
	
	@Override
	public void onClick(View v) {
		homePage.presenter.openDiagnoseFeedback();
	}
}
