/*
 * Click handler that looks up the path stored under HELP_LINK_KEY for the home page's context and
 * opens it with AppUtils.openUrl.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.help.HelpTextKeys;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.PathUtils;
import com.renvenix.x431pro.utils.StringUtils;

final class HelpLinkClickListener implements View.OnClickListener {
	HelpLinkClickListener(HomePageActivityNew hpan) {
		homePage=hpan;
	}

	private final HomePageActivityNew homePage;

	@Override
	public final void onClick(View v) {
		try {
			String url=PathUtils.getPath(this.homePage.activityContext, HelpTextKeys.HELP_LINK_KEY, true);
			// An empty or missing path turns the click into a no-op.
			if(!StringUtils.isEmpty(url)){
				AppUtils.openUrl(homePage.activityContext, url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
