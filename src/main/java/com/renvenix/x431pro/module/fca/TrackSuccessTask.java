/*
 * Logs the successful track response and then reports true to the TrackTask's callback.
 */
package com.renvenix.x431pro.module.fca;

final class TrackSuccessTask implements Runnable {
    final TrackTask task;

    TrackSuccessTask(TrackTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.client.writeLog("trackResponse  ok:");
        this.task.callback.onLogin(true);
    }
}
