/*
 * Upgrade state callback for the soft download thread's forced refresh path. Whatever the state,
 * it releases the thread's one-count latch, logs the state, and then runs the manager's
 * loaded-list handling. Because the latch is released first, the waiting thread may resume before
 * that handling ends.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeStateCallback;

import java.util.concurrent.CountDownLatch;

final class DiagSoftsLatchCallback implements UpgradeStateCallback {
    final SoftDownloadThread thread;
    final CountDownLatch latch;

    DiagSoftsLatchCallback(SoftDownloadThread thread, CountDownLatch latch) {
        this.thread = thread;
        this.latch = latch;
    }

    @Override
    public final void onStateChanged(int state) {
        latch.countDown();
        Logger.info("jdoe", "getDiagSofts: state = ", Integer.valueOf(state));
        DownloadManager2.onSoftListLoaded(thread.owner);
    }
}
