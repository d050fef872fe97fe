/*
 * Click handler that calls startDiagnoseRecord on the home page's presenter, the same action as
 * DiagnoseRecordClickAction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class DiagnoseRecordAltClickAction implements View.OnClickListener {
	DiagnoseRecordAltClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.startDiagnoseRecord();
	}
}
