/*
 * Runnable that calls the task's callback.onFrames with null, passing on no frames.
 */
package com.renvenix.x431pro.module.fca;

final class FrameRequestFailureTask implements Runnable {
    final FrameRequestTask task;

    FrameRequestFailureTask(FrameRequestTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.callback.onFrames(null);
    }
}
