/*
 * Reports failure (false) to the TrackTask's callback after the track or logout call threw.
 */
package com.renvenix.x431pro.module.fca;

final class TrackFailTask implements Runnable {
    final TrackTask task;

    TrackFailTask(TrackTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onLogin(false);
    }
}
