/*
 * Click handler that calls startSpecialFunction on the home page's presenter, the same action as
 * SpecialFunctionClickAction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class SpecialFunctionAltClickAction implements View.OnClickListener {
	SpecialFunctionAltClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		this.homePage.presenter.startSpecialFunction();
	}
}
