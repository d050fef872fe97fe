/*
 * Click handler that ignores the view and calls startImReadiness on the home page's presenter.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class LicenseDetectionClickAction implements View.OnClickListener {
	LicenseDetectionClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		this.homePage.presenter.startImReadiness();
	}
}
