/*
 * Runnable that calls the task's callback.onBytes with null, passing on no bytes.
 */
package com.renvenix.x431pro.module.fca;

final class CertificateFailureTask implements Runnable {
    final CertificateTask task;

    CertificateFailureTask(CertificateTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.callback.onBytes(null);
    }
}
