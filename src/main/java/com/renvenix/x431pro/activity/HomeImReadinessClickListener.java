/*
 * Calls startImReadiness on the home page's presenter for each click, reading the presenter field
 * when clicked.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeImReadinessClickListener implements View.OnClickListener {
	private final HomePageActivityNew homePage;
	
	HomeImReadinessClickListener(HomePageActivityNew homePage) {
		super();
		this.homePage = homePage;
	}
	
	@Override
	public void onClick(View v) {
		homePage.presenter.startImReadiness();
	}
}
