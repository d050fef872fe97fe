/*
 * Click handler that calls openSettings on the home page's presenter, the same action as
 * SettingsClickAction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class SettingsAltClickAction implements View.OnClickListener {
	SettingsAltClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.openSettings();
	}
}
