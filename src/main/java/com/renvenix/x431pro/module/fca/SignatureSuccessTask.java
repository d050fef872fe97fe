/*
 * Holds a signature so it can run later as a Runnable that passes it to the SignatureTask's
 * callback.
 */
package com.renvenix.x431pro.module.fca;

final class SignatureSuccessTask implements Runnable {
    final SignatureTask task;

    final byte[] signature;

    SignatureSuccessTask(SignatureTask task, byte[] signature) {
        this.task = task;
        this.signature = signature;
    }

    @Override
    public final void run() {
        this.task.callback.onSignature(this.signature);
    }
}
