/*
 * Click handler that ignores the clicked view and calls startTraditionalDiagnose on the home
 * page's presenter.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class TraditionalDiagnoseClickAction implements View.OnClickListener {
	TraditionalDiagnoseClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		this.homePage.presenter.startTraditionalDiagnose();
	}
}
