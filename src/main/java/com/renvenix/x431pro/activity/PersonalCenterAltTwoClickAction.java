/*
 * Click handler that ignores the view and calls openPersonalCenter on the home page's presenter at
 * click time.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class PersonalCenterAltTwoClickAction implements View.OnClickListener {
	PersonalCenterAltTwoClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.openPersonalCenter();
	}
}
