/*
 * Handles pull-to-refresh on CloudReportFragment's list. Pulling down reloads the device list when
 * none is known, and otherwise resets to page one and refreshes the reports. Pulling up requests
 * the next page, unless pageIndex equals reports.size()/6; in that case a background task only
 * stops the spinner.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

final class ReportListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final CloudReportFragment owner;
    
    ReportListRefreshListener(CloudReportFragment cloudReportFragment) {
        this.owner = cloudReportFragment;
    }

    @Override
    public final void onPullDownToRefresh() {
        if (this.owner.serialDevices.size() == 0) {
            this.owner.fragment.request(20743, true);
            return;
        }
        this.owner.pageIndex = 1;
        this.owner.fragment.request(20742, true);
    }

    @Override
    public final void onPullUpToRefresh() {
        if (this.owner.pageIndex == this.owner.reports.size() / 6) {
            new Thread(new DelayedRefreshStopTask(this)).start();
            return;
        }
       this.owner.fragment.request(20740, true);
    }
}
