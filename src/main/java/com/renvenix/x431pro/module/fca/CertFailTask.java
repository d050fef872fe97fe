/*
 * Posted on the client's handler when the certificate request throws; it reports null frames to
 * the request's callback.
 */
package com.renvenix.x431pro.module.fca;

final class CertFailTask implements Runnable {
    final CertRequestTask task;

    CertFailTask(CertRequestTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onFrames(null);
    }
}
