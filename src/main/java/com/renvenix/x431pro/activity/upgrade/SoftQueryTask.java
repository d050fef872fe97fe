/*
 * Loads the latest software list: under the fragment's query lock it sends a set of numbered
 * requests, blocks on a CountDownLatch sized to them, then sorts, filters and splits the results
 * into the two pager pages. Holding queryLock for the whole run keeps a second run of this task
 * from starting until this one finishes. The UI part is posted as SoftQueryDoneRunnable, and only
 * if the fragment is still attached to an activity.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.app.Activity;
import android.os.Build;

import com.renvenix.common.utils.LogUtils;
import com.renvenix.physics.utils.ChannelUtils;
import com.renvenix.x431pro.module.access.FeatureAccessChecker;

import java.util.concurrent.CountDownLatch;

final class SoftQueryTask implements Runnable {
    final UpgradeFragmentForPro fragment;

    SoftQueryTask(UpgradeFragmentForPro upgradeFragmentForPro) {
        this.fragment = upgradeFragmentForPro;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int totalCount;
        synchronized (this.fragment.queryLock) {
            // When canQuery() refuses, access$29200 is still called before returning, just as on
            // the normal path.
            if (!this.fragment.canQuery()) {
                UpgradeFragmentForPro.access$29200(this.fragment);
                return;
            }
            // requestCount starts as the size of the range 2100..lastRequestType, which is 8
            // normally and 15 with extended access, less one when 2102 is skipped.
            int lastRequestType = FeatureAccessChecker.hasExtendedAccess() ? 2114 : 2107;
            int requestCount = lastRequestType - 2100 + 1;
            if (!this.fragment.includeOptionalQuery) {
                requestCount--;
            }
            // request type 2102 is only sent when the optional query is enabled
            for (int requestType = 2100; requestType <= (FeatureAccessChecker.hasExtendedAccess() ? 2114 : 2107); requestType++) {
                if (requestType != 2102 || this.fragment.includeOptionalQuery) {
                    this.fragment.request(requestType);
                }
            }
            if (ChannelUtils.supportsExtraRequests(this.fragment.mContext, this.fragment.serialNo)) {
                requestCount += 2;
                this.fragment.request(3001);
                this.fragment.request(3002);
            }
            if (Build.VERSION.SDK_INT >= 21) {
                totalCount = requestCount + 1;
                this.fragment.request(2118);
            } else {
                totalCount = requestCount;
            }
            this.fragment.request(2117);
            // wait until every request sent above has answered
            this.fragment.queryLatch = new CountDownLatch(totalCount + 1);
            try {
                // If interrupted, the stack trace is printed and processing goes on without
                // waiting further.
                this.fragment.queryLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            LogUtils.log(this.fragment.tag, "queryLatestSofts: sortUpgradeList");
            this.fragment.upgradeListHelper.sortUpgradeList(this.fragment.latestSoftList);
            LogUtils.log(this.fragment.tag, "queryLatestSofts: sortUpgradeList: end");
            this.fragment.upgradeListHelper.filterUpgradeList(this.fragment.latestSoftList, this.fragment.filterOptions);
            this.fragment.buildFirstPageList();
            this.fragment.buildSecondPageList();
            if (!this.fragment.skipResultNotice) {
                UpgradeFragmentForPro.selectPage(this.fragment, 1);
            }
            if (!this.fragment.payModeEnabled) {
                this.fragment.updateExpireInfo();
            }
            UpgradeFragmentForPro.access$29200(this.fragment);
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new SoftQueryDoneRunnable(this));
            }
            LogUtils.log(this.fragment.tag, "queryLatestSofts: end");
        }
    }
}
