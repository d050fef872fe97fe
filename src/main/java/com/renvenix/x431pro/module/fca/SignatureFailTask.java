/*
 * Reports a null signature to the given SignatureTask's callback, marking that signing attempt as
 * failed.
 */
package com.renvenix.x431pro.module.fca;

final class SignatureFailTask implements Runnable {
    final SignatureTask task;

    SignatureFailTask(SignatureTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onSignature(null);
    }
}
