/*
 * Opens the wallet recommendation screen for users who pass the login check, and reports the tap
 * to statistics only when that screen is opened.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.CommonUtils;

/**
 * 推荐车主有奖
 */
final class WalletRecommendClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    WalletRecommendClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        HomePagePresenter presenter = activity.presenter;
        // When the login check fails, nothing opens and no use is recorded.
        if (PermissionChecker.checkLogin(presenter.context, 1)) {
            presenter.activity.openActivity(WalletRecommendActivity.class);
            // Unlike the GOLO merchant listener, the report sits inside the login check, so only
            // taps that open the screen are counted.
            StatisticsManager.getInstance()
                    .reportMainMenuUse(CommonUtils.getStatisticsId(presenter.context), "\u63a8\u8350\u8f66\u4e3b\u6709\u5956");
        }
    }
}
