/*
 * Opens the GOLO merchant page through the parent MainActivity when the login check passes, and
 * reports the tap to statistics whether or not the page opens.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.CommonUtils;

/**
 * GOLO商家
 */
final class GoloMerchantClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    GoloMerchantClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        HomePagePresenter presenter = activity.presenter;
        // The presenter's activity must be hosted inside a MainActivity, because its parent is
        // cast to that type before the merchant page is opened.
        if (PermissionChecker.checkLogin(presenter.context, 1)) {
            ((MainActivity) presenter.activity.getParent()).openGoloMerchant();
        }
        // This call sits outside the login check, so a tap is counted even when the check fails
        // and nothing opens.
        StatisticsManager.getInstance().reportMainMenuUse(CommonUtils.getStatisticsId(presenter.context), "GOLO\u5546\u5bb6");
    }
}
