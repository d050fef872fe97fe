/*
 * Click handler that ignores the clicked view and calls startOnlineProgramming on the home page's
 * presenter.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class OnlineProgrammingClickAction implements View.OnClickListener {
	OnlineProgrammingClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.startOnlineProgramming();
	}
}
