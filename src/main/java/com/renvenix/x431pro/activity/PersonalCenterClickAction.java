/*
 * Click handler that ignores the view and calls openPersonalCenter on the home page's presenter.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class PersonalCenterClickAction implements View.OnClickListener {
	PersonalCenterClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.openPersonalCenter();
	}
}
