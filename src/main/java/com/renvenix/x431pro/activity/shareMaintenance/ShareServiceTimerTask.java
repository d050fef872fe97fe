/*
 * Runs every 15 seconds on ShareService's Timer thread, posts the foreground notification again
 * under the process-id, and logs whether the service's wake lock is still held.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.utils.WakeLockHelper;

import java.util.TimerTask;

final class ShareServiceTimerTask extends TimerTask {
    final ShareService service;

    ShareServiceTimerTask(ShareService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Reusing the same id replaces the existing notification instead of adding a second one.
        service.startForeground(ShareService.processId, service.buildNotification());
        WakeLockHelper helper = service.wakeLockHelper;
        // Logs false when no wake lock exists.
        Logger.log("share", "wakeLock isHole" + (helper.wakeLock != null ? helper.wakeLock.isHeld() : false));
    }
}
