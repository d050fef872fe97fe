/*
 * Calls startDiagnoseEntry on the home page presenter for each click, reading the presenter field
 * at click time.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeSmartDiagnoseThirdClickListener implements View.OnClickListener {
	private final HomePageActivityNew homePage;
	
	HomeSmartDiagnoseThirdClickListener(HomePageActivityNew homePage) {
		super();
		this.homePage = homePage;
	}
	
	@Override
	public void onClick(View v) {
		homePage.presenter.startDiagnoseEntry();
	}
}
