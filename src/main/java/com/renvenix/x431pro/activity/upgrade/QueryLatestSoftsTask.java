/*
 * Runs off the UI thread and sends the full set of software queries, then blocks on a
 * CountDownLatch sized to the number of requests sent. After the wait, the collected upgrade list
 * is sorted, filled with division info, split into the fragment's lists and given a check state.
 * The UI part is then handed to PostQueryUpdateTask. endQuery is called on both paths, whether or
 * not the query was ready.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.app.Activity;
import android.os.Build;

import com.renvenix.framework.utils.Logger;
import com.renvenix.physics.utils.DeviceChecker;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.concurrent.CountDownLatch;

final class QueryLatestSoftsTask implements Runnable {
    final UpgradeFragmentForPro fragment;

    QueryLatestSoftsTask(UpgradeFragmentForPro fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // queryLock keeps two runs from interleaving; a second run waits here until the first has
        // finished, latch wait included.
        synchronized (this.fragment.queryLock) {
            if (this.fragment.isQueryReady()) {
                int lastRequest;
                if (GDApplication.isHeavyDutyEdition()) {
                    lastRequest = 2114;
                } else {
                    lastRequest = 2106;
                }
                // For example, the standard edition gives 2106 - 2100 + 1 = 7 requests, and the
                // heavy-duty edition gives 15. One is taken off when request 2102 is disabled,
                // matching the skip in the loop below.
                int requestCount = (lastRequest - 2100) + 1;
                if (!this.fragment.enableRequest2102) {
                    requestCount--;
                }
                int requestCode = 2100;
                while (true) {
                    int maxRequest;
                    if (GDApplication.isHeavyDutyEdition()) {
                        maxRequest = 2114;
                    } else {
                        maxRequest = 2106;
                    }
                    if (requestCode > maxRequest) {
                        break;
                    }
                    // Request 2102 is skipped only when enableRequest2102 is false; every other
                    // code from 2100 to the edition's maximum is sent.
                    if (requestCode != 2102 || this.fragment.enableRequest2102) {
                        this.fragment.request(requestCode);
                    }
                    requestCode++;
                }
                boolean skipExtraQuery = false;
                // Requests 3001 and 3002 are sent only when the device checker asks for the extra
                // query, and the count rises by 2 to match.
                if (DeviceChecker.needExtraQuery(this.fragment.mContext, this.fragment.serialNo)) {
                    requestCount += 2;
                } else {
                    skipExtraQuery = true;
                }
                if (!skipExtraQuery) {
                    this.fragment.request(3001);
                    this.fragment.request(3002);
                }
                // Request 2116 is sent only on API level 21 or higher, while 2115 is always sent.
                // For example, the standard edition with 2102 enabled, no extra query and API 21
                // or higher gives 7 + 1 + 1 = 9.
                if (Build.VERSION.SDK_INT >= 21) {
                    requestCount++;
                    this.fragment.request(2116);
                }
                requestCount++;
                this.fragment.request(2115);
                // Wait until every request sent above has answered
                this.fragment.queryLatch = new CountDownLatch(requestCount);
                try {
                    // await returns only after queryLatch has been counted down requestCount
                    // times. An interrupt ends the wait early, and processing goes on with
                    // whatever data has arrived.
                    this.fragment.queryLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.log(this.fragment.logTag, "queryLatestSofts: sortUpgradeList");
                this.fragment.upgradeHelper.sortSoftList(this.fragment.upgradeList);
                Logger.log(this.fragment.logTag, "queryLatestSofts: sortUpgradeList: end");
                this.fragment.upgradeHelper.fillDivisionInfo(this.fragment.upgradeList, this.fragment.divisionSoftList);
                this.fragment.updateSoftLists();
                this.fragment.updateCheckState();
                // Page 1 is selected only when no page has been selected yet, so an earlier user
                // choice is kept.
                if (!this.fragment.pageSelected) {
                    UpgradeFragmentForPro.selectPage(this.fragment, 1);
                }
                if (!this.fragment.extraCheckDone) {
                    this.fragment.runExtraCheck();
                }
                // The query is marked as finished before the UI task is posted, so a new run can
                // start even while that UI update is still pending.
                UpgradeFragmentForPro.endQuery(this.fragment);
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new PostQueryUpdateTask(this));
                }
                Logger.log(this.fragment.logTag, "queryLatestSofts: end");
                return;
            }
            // When the fragment is not ready, no requests are sent, but the query is still closed
            // so later runs are not blocked.
            UpgradeFragmentForPro.endQuery(this.fragment);
        }
    }
}
