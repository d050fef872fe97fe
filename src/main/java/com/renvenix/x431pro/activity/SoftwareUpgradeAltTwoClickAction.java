/*
 * Click handler that ignores the view and calls openSoftwareUpgrade on the home page's presenter
 * at click time.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class SoftwareUpgradeAltTwoClickAction implements View.OnClickListener {
	SoftwareUpgradeAltTwoClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.openSoftwareUpgrade();
	}
}
