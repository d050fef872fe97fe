/*
 * Opens online customer service after a network check. Depending on the IM setting, it launches
 * the service screen directly or only after a login check. It then reports the tap to statistics.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.view.View;

import com.renvenix.core.ui.Toaster;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.im.OnlineServiceActivity;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.CommonUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

/**
 * 在线客服图标点击监听
 */
final class OnlineServiceClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    OnlineServiceClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        HomePagePresenter presenter = activity.presenter;
        // With no connection, a toast appears and the method returns early, so nothing is launched
        // or counted.
        if (!NetworkUtils.isConnected(presenter.context)) {
            Toaster.show(presenter.context, R.string.common_network_unavailable);
            return;
        }
        // When the IM online service setting is off, the screen opens without any login check.
        if (!CommonUtils.useImOnlineService(presenter.activity)) {
            // This path casts the presenter's activity to Activity and starts the screen through
            // its own static launch method.
            OnlineServiceActivity.launch((Activity) presenter.activity);
        } else if (PermissionChecker.checkLogin(presenter.context, 1)) {
            // Otherwise the screen opens only if the login check passes.
            presenter.activity.openActivity(OnlineServiceActivity.class);
        }
        // The tap is counted on both paths, even when the login check fails, but not when the
        // network was unavailable.
        StatisticsManager.getInstance().reportMainMenuUse(CommonUtils.getStatisticsId(presenter.context), "\u5728\u7ebf\u5ba2\u670d");
    }
}
