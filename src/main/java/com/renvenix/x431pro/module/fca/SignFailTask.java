/*
 * Posted when signing throws; reports null to the SignRequestTask's callback as the failure
 * signal.
 */
package com.renvenix.x431pro.module.fca;

final class SignFailTask implements Runnable {
    final SignRequestTask task;

    SignFailTask(SignRequestTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.callback.onSignature(null);
    }
}
