/*
 * Passes the signRequest reply, which may be null, to the SignRequestTask's callback. It is posted
 * only when that call did not throw.
 */
package com.renvenix.x431pro.module.fca;

final class SignSuccessTask implements Runnable {
    final SignRequestTask task;

    final byte[] signature;

    SignSuccessTask(SignRequestTask task, byte[] signature) {
        this.task = task;
        this.signature = signature;
    }

    @Override
    public final void run() {
        this.task.callback.onSignature(this.signature);
    }
}
