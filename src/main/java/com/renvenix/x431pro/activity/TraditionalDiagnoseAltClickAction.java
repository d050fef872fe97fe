/*
 * Click handler that calls startTraditionalDiagnose on the home page's presenter, the same action
 * as TraditionalDiagnoseClickAction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class TraditionalDiagnoseAltClickAction implements View.OnClickListener {
	TraditionalDiagnoseAltClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		this.homePage.presenter.startTraditionalDiagnose();
	}
}
