/*
 * Runs on the UI thread once the upgrade list has been applied: it closes the loading dialog and
 * then either selects the starting page or restyles the tabs to match the page already shown.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class ApplyUpgradeListTask implements Runnable {
    final UpgradeFragmentForPro fragment;

    ApplyUpgradeListTask(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override
    public final void run() {
        LoadingDialog.dismissLoading(this.fragment.mContext);
        // The automatic page choice happens only in entry mode 0 with autoSelectTab set; otherwise
        // the current page is kept and only its tab style is refreshed.
        if (this.fragment.entryMode == 0 && this.fragment.autoSelectTab) {
            if (this.fragment.customSoftList != null && this.fragment.customSoftList.size() > 0) {
                // Page 1 is chosen only when customSoftList has at least one entry; with a null or
                // empty list the pager stays where it is.
                this.fragment.viewPager.setCurrentItem(1);
                if (GDApplication.isTabStyleEnabled()) {
                    this.fragment.upgradeHelper.setTabStyle(1, this.fragment.tabViews);
                }
            }
            UpgradeFragmentForPro.showSoftLists(this.fragment);
        } else if (GDApplication.isTabStyleEnabled()) {
            this.fragment.upgradeHelper.setTabStyle(this.fragment.viewPager.getCurrentItem(), this.fragment.tabViews);
        }
    }
}
