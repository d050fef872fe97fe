/*
 * Click handler that calls startOnlineProgramming on the home page's presenter, the same action as
 * OnlineProgrammingClickAction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class OnlineProgrammingAltClickAction implements View.OnClickListener {
	OnlineProgrammingAltClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.startOnlineProgramming();
	}
}
