package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/**
 * Same action as ShareManagerClickListener; it passes the home page to the DiagnoseManager
 * singleton.
 */
final class ShareManagerAltClickListener implements View.OnClickListener {
	ShareManagerAltClickListener(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		DiagnoseManager.getInstance().launch(homePage);
	}
}
