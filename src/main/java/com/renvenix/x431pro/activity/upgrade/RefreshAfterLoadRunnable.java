/*
 * Closes the loading dialog, then either moves the pager after a load or, when
 * GDApplication.isMatco() is true, only redraws the page state for the page currently shown.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class RefreshAfterLoadRunnable implements Runnable {
    final UpgradeFragmentForPro fragment;

    RefreshAfterLoadRunnable(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override // java.lang.Runnable
    public final void run() {
        LoadingDialog.dismissLoading(this.fragment.mContext);
        // Auto-switching applies only when startMode is 0 and autoSwitchPage is set. Page 1 is
        // chosen only if the second page list is non-empty. This branch always returns after
        // access$16500, so the current-page state refresh below is skipped.
        if (this.fragment.startMode == 0 && this.fragment.autoSwitchPage) {
            if (this.fragment.secondPageSoftList != null && this.fragment.secondPageSoftList.size() > 0) {
                this.fragment.viewPager.setCurrentItem(1);
                if (GDApplication.isMatco()) {
                    this.fragment.upgradeListHelper.showPageState(1, this.fragment.pageStateView);
                }
            }
            UpgradeFragmentForPro.access$16500(this.fragment);
            return;
        }
        if (GDApplication.isMatco()) {
            this.fragment.upgradeListHelper.showPageState(this.fragment.viewPager.getCurrentItem(), this.fragment.pageStateView);
        }
    }
}
