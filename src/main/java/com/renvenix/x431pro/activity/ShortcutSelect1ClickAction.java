/*
 * Click handler that tells the home page's presenter the record type changed to 1;
 * ShortcutSelect0ClickAction passes 0.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class ShortcutSelect1ClickAction implements View.OnClickListener {
	ShortcutSelect1ClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.onRecordTypeChange("1");
	}
}
