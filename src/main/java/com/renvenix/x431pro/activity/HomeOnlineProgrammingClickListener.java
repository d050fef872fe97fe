/*
 * Calls startRemoteDiagnose on the home page's presenter for each click, reading the presenter
 * field at that moment.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeOnlineProgrammingClickListener implements View.OnClickListener {
	private final HomePageActivityNew homePage;
	
	HomeOnlineProgrammingClickListener(HomePageActivityNew homePage) {
		super();
		this.homePage = homePage;
	}
	
	@Override
	public void onClick(View v) {
		homePage.presenter.startRemoteDiagnose();
	}
}
