/*
 * Fills the manager's pending software list on a background thread and reports the outcome through
 * the manager's download callback with its task id. With forceRefresh set it fetches the list, and
 * otherwise it reads the local one. Either way it blocks on a one-count latch that the fetch
 * callback releases. A download count of zero or less reports failure with code -1. Otherwise
 * tasks are prepared, the download state is cleared and announced, and success is reported.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import com.renvenix.framework.utils.Logger;

import java.util.concurrent.CountDownLatch;

final class SoftDownloadThread extends Thread {
    final DownloadManager2 owner;
    final boolean forceRefresh;

    SoftDownloadThread(DownloadManager2 owner, boolean forceRefresh) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        super.run();
        CountDownLatch latch = new CountDownLatch(1);
        owner.pendingSofts.clear();
        if (forceRefresh) {
            owner.fetchSoftList(new DiagSoftsLatchCallback(this, latch));
        } else {
            owner.fetchLocalSoftList(new DiagSoftsLatchFallbackCallback(this, latch));
        }
        try {
            // If interrupted while waiting, the thread goes on as though the list were ready.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.info("jdoe", "oneKeyDownloadSpecialSoft 1");
        if (owner.getDownloadCount() <= 0) {
            owner.downloadCallback.onFailure(owner.taskId, -1);
            return;
        }
        DownloadManager2.prepareDownloadTasks(owner);
        DownloadManager2.clearDownloadState(owner);
        DownloadManager2.notifyDownloadCleared(owner);
        owner.downloadCallback.onSuccess(owner.taskId);
    }
}
