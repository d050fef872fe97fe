/*
 * Opens the ADAS screen when its home-page icon is tapped, then reports the tap to the statistics
 * manager under a fixed menu label, using the presenter read from the stored activity at click
 * time.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.CommonUtils;

/**
 * ADAS校准图标点击监听
 */
final class AdasCalibrationClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    AdasCalibrationClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        HomePagePresenter presenter = activity.presenter;
        presenter.activity.openActivity(ADASActivity.class);
        // Reporting runs after the open call and is keyed by the statistics id taken from the
        // presenter's context.
        StatisticsManager.getInstance().reportMainMenuUse(CommonUtils.getStatisticsId(presenter.context), "ADAS\u6821\u51c6");
    }
}
