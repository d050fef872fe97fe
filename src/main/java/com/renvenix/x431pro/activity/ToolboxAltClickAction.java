/*
 * Click handler that calls openToolbox on the home page's presenter, like ToolboxClickAction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class ToolboxAltClickAction implements View.OnClickListener {
	ToolboxAltClickAction(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		homePage.presenter.openToolbox();
	}
}
