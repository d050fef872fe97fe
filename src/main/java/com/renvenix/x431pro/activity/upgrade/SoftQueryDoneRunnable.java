/*
 * Finishes a software query on the UI thread: refilters the second page list with an empty string,
 * updates the tip area, closes the loading dialog, handles page switching and announces completion
 * with a "queryLatestSoftsOver" broadcast.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Intent;
import android.widget.Filterable;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.CheckUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class SoftQueryDoneRunnable implements Runnable {
    final SoftQueryTask task;

    SoftQueryDoneRunnable(SoftQueryTask softQueryTask) {
        this.task = softQueryTask;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((Filterable) this.task.fragment.secondListView.getAdapter()).getFilter().filter("");
        // The tip layout is shown (VISIBLE, 0) only while the second page is current and tipSource
        // is valid, and hidden with GONE (8) otherwise; on the first page it is left as it was.
        if (this.task.fragment.viewPager.getCurrentItem() == 1) {
            this.task.fragment.tipLayout.setVisibility(CheckUtils.isValid(this.task.fragment.tipSource) ? 0 : 8);
        }
        LoadingDialog.dismissLoading(this.task.fragment.mContext);
        if (this.task.fragment.startMode == 0 && this.task.fragment.autoSwitchPage) {
            UpgradeFragmentForPro.access$16500(this.task.fragment);
        } else if (GDApplication.isMatco()) {
            this.task.fragment.upgradeListHelper.showPageState(this.task.fragment.viewPager.getCurrentItem(), this.task.fragment.pageStateView);
        }
        if (this.task.fragment.getActivity() != null) {
            this.task.fragment.getActivity().sendBroadcast(new Intent("queryLatestSoftsOver"));
        }
    }
}
