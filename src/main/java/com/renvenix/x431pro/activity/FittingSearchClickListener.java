/*
 * Opens the fitting search screen through the shared start helper, with the presenter's activity
 * as the launch context.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.utils.CommonUtils;

/**
 * 配件搜索图标点击监听
 */
final class FittingSearchClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    FittingSearchClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        // No login or network check runs before the launch, and the tap is not reported to
        // statistics.
        CommonUtils.startActivity(activity.presenter.activity, FittingSearchActivity.class);
    }
}
