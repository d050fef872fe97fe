/*
 * Home-page click handler that ignores the clicked view and asks the home page's presenter to
 * start the diagnose entry flow.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class DiagnoseFlowClickAction implements View.OnClickListener {
	DiagnoseFlowClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		this.homePage.presenter.startDiagnoseEntry();
	}
}
