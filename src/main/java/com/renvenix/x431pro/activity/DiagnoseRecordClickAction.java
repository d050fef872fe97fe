/*
 * Click handler that ignores the view and calls startDiagnoseRecord on the presenter held by the
 * home page.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class DiagnoseRecordClickAction implements View.OnClickListener {
	DiagnoseRecordClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.startDiagnoseRecord();
	}
}
