/*
 * Starts traditional diagnosis through the home page presenter on any click, reading the presenter
 * field at click time.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeDiagnoseFourthClickListener implements View.OnClickListener {
	private final HomePageActivityNew homePage;
	
	HomeDiagnoseFourthClickListener(HomePageActivityNew homePage) {
		super();
		this.homePage = homePage;
	}
	
	@Override
	public void onClick(View v) {
		homePage.presenter.startTraditionalDiagnose();
	}
}
