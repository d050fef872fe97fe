/*
 * Posted on the client's handler after a successful fetch; it passes the frames of the request
 * stored on the client to the callback.
 */
package com.renvenix.x431pro.module.fca;

final class CertSuccessTask implements Runnable {
    final CertRequestTask task;

    CertSuccessTask(CertRequestTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onFrames(this.task.client.certificateRequest.frames);
    }
}
