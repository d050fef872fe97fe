/*
 * Runs on the owner's handler after FrameRequestTask succeeds and hands the key entries of the
 * newly built certificate request to the frames callback.
 */
package com.renvenix.x431pro.module.fca;

final class FrameRequestSuccessTask implements Runnable {
    final FrameRequestTask task;

    FrameRequestSuccessTask(FrameRequestTask task) {
        super();
        this.task = task;
    }

    @Override
    public final void run() {
        task.callback.onFrames(task.owner.certRequest.keyEntries);
    }
}
