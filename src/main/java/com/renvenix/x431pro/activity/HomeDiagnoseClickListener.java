/*
 * Sends each click to startTraditionalDiagnose on the home page's presenter, which is looked up
 * when the click happens.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeDiagnoseClickListener implements View.OnClickListener {
	private final HomePageActivityNew homePage;
	
	HomeDiagnoseClickListener(HomePageActivityNew homePage) {
		super();
		this.homePage = homePage;
	}
	
	@Override
	public void onClick(View v) {
		homePage.presenter.startTraditionalDiagnose();
	}
}
