/*
 * Calls openRepairInfo on the home page presenter for any click, using the presenter set when the
 * click happens.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class HomeRepairInfoClickListener implements View.OnClickListener {
	private final HomePageActivityNew homePage;
	
	HomeRepairInfoClickListener(HomePageActivityNew homePage) {
		super();
		this.homePage = homePage;
	}
	
	@Override
	public void onClick(View v) {
		homePage.presenter.openRepairInfo();
	}
}
