/*
 * Tab click handler for PagerSlidingTabStrip: each listener holds its tab index and moves the
 * strip's pager to that page.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

final class PagerTabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip tabStrip;
    final int index;

    PagerTabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int index) {
        this.tabStrip = pagerSlidingTabStrip;
        this.index = index;
    }

    public final void onClick(View v) {
        // In the upgrade screen the network check runs on every tap, before the double-click
        // filter and whatever it decides.
        if (this.tabStrip.hostContext instanceof UpgradeActivity) {
            NetworkUtils.checkNetwork((Activity) this.tabStrip.hostContext);
        }
        // Taps that AppUtils counts as a fast double click leave the current page unchanged.
        if (!AppUtils.isFastDoubleClick()) {
            this.tabStrip.pager.setCurrentItem(this.index);
        }
    }
}
