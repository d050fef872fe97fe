package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/**
 * Passes the home page activity to launch on the DiagnoseManager singleton; the view is ignored.
 */
final class ShareManagerClickListener implements View.OnClickListener {
	ShareManagerClickListener(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		DiagnoseManager.getInstance().launch(homePage);
	}
}
