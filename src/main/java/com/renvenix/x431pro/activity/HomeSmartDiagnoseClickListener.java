/*
 * Calls startDiagnoseEntry on the home page's presenter for any click, ignoring the clicked view
 * and reading the presenter then.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeSmartDiagnoseClickListener implements View.OnClickListener {
	private final HomePageActivityNew homePage;
	
	HomeSmartDiagnoseClickListener(HomePageActivityNew homePage) {
		super();
		this.homePage = homePage;
	}
	
	@Override
	public void onClick(View v) {
		homePage.presenter.startDiagnoseEntry();
	}
}
