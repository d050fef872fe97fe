package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431pro.access.AccessChecker;
import com.renvenix.x431pro.stats.EventRecorder;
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
        // Opening requires the access check to pass, and the parent activity must be a
        // MainActivity.
        if (AccessChecker.isAllowed(presenter.context, 1)) {
            ((MainActivity) presenter.activity.getParent()).openGoloMerchant();
        }
        // The click is recorded even when access is refused.
        EventRecorder.getInstance().recordClick(CommonUtils.getStatisticsId(presenter.context), "GOLO\u5546\u5bb6");
    }
}
