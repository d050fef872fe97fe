/*
 * Launches a tool through the ToolLauncher singleton when the tablet settings icon is tapped, then
 * reports the tap to statistics under a fixed menu label.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.CommonUtils;

/**
 * 平板设置图标点击监听
 */
final class TabletSettingsClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    TabletSettingsClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        HomePagePresenter presenter = activity.presenter;
        // No login or network check runs before the launch.
        ToolLauncher.getInstance().launch(presenter.context, 24);
        // Reporting runs only after the launch call returns, so an exception thrown there skips
        // the count.
        StatisticsManager.getInstance().reportMainMenuUse(CommonUtils.getStatisticsId(presenter.context), "\u5e73\u677f\u8bbe\u7f6e");
    }
}
