/*
 * Runnable that hands one certificate's bytes to its task's callback when run, on whichever thread
 * runs it.
 */
package com.renvenix.x431pro.module.fca;

final class CertificateDeliveryTask implements Runnable {
    final CertificateTask task;
    final byte[] certificate;

    CertificateDeliveryTask(CertificateTask task, byte[] certificate) {
        this.task = task;
        this.certificate = certificate;
    }

    @Override
    public final void run() {
        task.callback.onBytes(certificate);
    }
}
