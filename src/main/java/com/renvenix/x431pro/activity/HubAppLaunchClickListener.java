/*
 * Click handler that starts the hub app through its package launch intent when AppUtils reports it
 * installed, and otherwise shows a not-installed toast.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

final class HubAppLaunchClickListener implements View.OnClickListener {
	HubAppLaunchClickListener(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		boolean ischeck = AppUtils.isAppInstalled(homePage.activityContext, "holdings.red.app.hub");
		// The install check comes first so the launch intent is requested only for a package that
		// is present.
		if (ischeck) {
			Intent lastIntent = homePage.getPackageManager().getLaunchIntentForPackage(
					"holdings.red.app.hub");
			homePage.startActivity(lastIntent);
		} else {
			ToastUtils.show(homePage.activityContext, R.string.tips_not_install_hub);
		}
	}
}
