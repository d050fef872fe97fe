/*
 * Home-page click handler that opens either the external parts service or the in-app fitting
 * search, then reports the menu that was used to the statistics manager under the analytics key
 * taken from the presenter's context.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.module.Batulu.BatuluApi;
import com.renvenix.x431pro.utils.AppUtils;

final class CarConfigFittingClickListener implements View.OnClickListener {
	CarConfigFittingClickListener(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		HomePagePresenter ctx=homePage.presenter;
		// When BatuluApi is enabled it takes priority, so no login check runs and both optional
		// arguments to launchForVin are passed as null.
		if(BatuluApi.isEnabled()){
			BatuluApi.launchForVin(ctx.activity,null,null);
			StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getAnalyticsKey(ctx.context), "汽配中心");
		}else if (PermissionChecker.checkLogin(ctx.context, 3)){
			AppUtils.launchActivity(ctx.activity, FittingSearchActivity.class);
			StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getAnalyticsKey(ctx.context), "配件搜索");
		}
	}
}
