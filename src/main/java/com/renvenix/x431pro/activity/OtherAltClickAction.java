/*
 * Click handler that calls openOtherPage on the home page's presenter, like OtherClickAction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class OtherAltClickAction implements View.OnClickListener {
	OtherAltClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.openOtherPage();
	}
}
