/*
 * Click handler that, like the diagnose-record actions, calls startDiagnoseRecord on the home
 * page's presenter.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class ReportsClickAction implements View.OnClickListener {
	ReportsClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.startDiagnoseRecord();
	}
}
