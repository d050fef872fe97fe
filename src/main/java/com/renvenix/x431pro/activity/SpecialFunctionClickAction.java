/*
 * Click handler that ignores the clicked view and calls startSpecialFunction on the home page's
 * presenter.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class SpecialFunctionClickAction implements View.OnClickListener {
	SpecialFunctionClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		this.homePage.presenter.startSpecialFunction();
	}
}
