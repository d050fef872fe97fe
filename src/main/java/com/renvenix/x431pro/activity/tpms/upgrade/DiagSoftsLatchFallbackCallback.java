/*
 * Works like the forced refresh callback but serves the path that reads the local list, and runs
 * the manager's failed-list handling instead. The latch is counted down whatever the state, so the
 * waiting thread always resumes.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.upgrade.callback.UpgradeStateCallback;

import java.util.concurrent.CountDownLatch;

final class DiagSoftsLatchFallbackCallback implements UpgradeStateCallback {
    final SoftDownloadThread thread;
    final CountDownLatch latch;

    DiagSoftsLatchFallbackCallback(SoftDownloadThread thread, CountDownLatch latch) {
        this.thread = thread;
        this.latch = latch;
    }

    @Override
    public final void onStateChanged(int state) {
        latch.countDown();
        Logger.info("jdoe", "getDiagSofts: state = ", Integer.valueOf(state));
        DownloadManager2.onSoftListFailed(thread.owner);
    }
}
