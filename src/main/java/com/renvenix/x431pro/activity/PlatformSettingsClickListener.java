/*
 * Click handler that asks the ToolLauncher singleton to launch the tablet settings entry, id 24,
 * with the presenter's context, then reports that menu use to the statistics manager.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.AppUtils;

final class PlatformSettingsClickListener implements View.OnClickListener {
	PlatformSettingsClickListener(HomePageActivityNew hpan) {
		homePage = hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		HomePagePresenter ctx=homePage.presenter;
		ToolLauncher.getInstance().launch(ctx.context, 24);//平板设置
		StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getAnalyticsKey(ctx.context), "平板设置");
	}
}
