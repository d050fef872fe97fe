/*
 * Runs on the UI thread after QueryLatestSoftsTask finishes. It refilters the list adapter with an
 * empty query, updates the empty tip on page 1, closes the loading dialog, and then either selects
 * the starting page or restyles the tabs. Finally it broadcasts "queryLatestSoftsOver" so
 * listeners know the query has ended.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.widget.Filterable;
import android.widget.LinearLayout;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.StringUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PostQueryUpdateTask implements Runnable {
    final QueryLatestSoftsTask task;

    PostQueryUpdateTask(QueryLatestSoftsTask queryLatestSoftsTask) {
        this.task = queryLatestSoftsTask;
    }

    @Override
    public final void run() {
        ((Filterable) this.task.fragment.softListView.getAdapter()).getFilter().filter("");
        // The tip starts as GONE (8) and becomes VISIBLE (0) only when no software ids are
        // selected.
        int visibility = 8;
        // The empty tip belongs to page 1, so it is updated only while that page is showing.
        if (this.task.fragment.viewPager.getCurrentItem() == 1) {
            LinearLayout layout = this.task.fragment.emptyTipLayout;
            if (StringUtils.isEmpty(this.task.fragment.selectedSoftIds)) {
                visibility = 0;
            }
            layout.setVisibility(visibility);
        }
        LoadingDialog.dismissLoading(this.task.fragment.mContext);
        if (this.task.fragment.entryMode == 0 && this.task.fragment.autoSelectTab) {
            UpgradeFragmentForPro.showSoftLists(this.task.fragment);
        } else if (GDApplication.isTabStyleEnabled()) {
            this.task.fragment.upgradeHelper.setTabStyle(this.task.fragment.viewPager.getCurrentItem(), this.task.fragment.tabViews);
        }
        // The fragment may have left its activity by the time this runs, so the broadcast is sent
        // only while an activity is attached.
        if (this.task.fragment.getActivity() != null) {
            this.task.fragment.getActivity().sendBroadcast(new Intent("queryLatestSoftsOver"));
        }
    }
}
