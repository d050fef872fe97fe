/*
 * Handles download control messages on the looper it is given, acting on the manager's shared
 * downloader and executor. Message 3 ends the current download and drops the task and the
 * downloader. Messages 9 and 12 stop the downloader and the executor but keep both references, and
 * 15 does the same after detaching the special listener. Message 6 clears the download state and
 * reports it, and other codes, such as 5, 7, 11 and 14, are ignored.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.framework.utils.Logger;

final class DownloadHandler extends Handler {
    final DownloadManager2 owner;

    DownloadHandler(DownloadManager2 owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 3: {
                Logger.info("jdoe", "MSG_DOWNLOAD_FINISHED");
                owner.currentTask = null;
                if (owner.downloader != null) {
                    owner.downloader.downloadListener = null;
                    owner.downloader.stop();
                    owner.downloader = null;
                }
                if (owner.executorService != null) {
                    owner.executorService.shutdownNow();
                }
                break;
            }
            case 9:
            case 12: {
                // Unlike message 3, these cases do not check for null, so a downloader and an
                // executor must exist when they arrive.
                owner.downloader.downloadListener = null;
                owner.downloader.stop();
                owner.executorService.shutdownNow();
                break;
            }
            case 6: {
                DownloadManager2.clearDownloadState(owner);
                DownloadManager2.notifyDownloadCleared(owner);
                break;
            }
            case 15: {
                owner.downloader.specialDownloadListener = null;
                owner.downloader.stop();
                owner.executorService.shutdownNow();
                break;
            }
            case 5:
            case 7:
            case 11:
            case 14:
                break;
            default: {
                break;
            }
        }
    }
}
