/*
 * Home-page click handler that starts SmallEcologyDiagActivity through the presenter's activity,
 * then reports the diagnose menu use under the analytics key from the presenter's context.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.SmallEcologyDiagActivity;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.AppUtils;

final class DiagnoseClickListener implements View.OnClickListener {
	DiagnoseClickListener(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		HomePagePresenter ctx=homePage.presenter;
		ctx.activity.launchActivity(SmallEcologyDiagActivity.class);
		// Runs after the launch call, so a launch that throws skips the report.
		StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getAnalyticsKey(ctx.context), "诊断");
	}
}
