/*
 * Reports a signing exception as null bytes, so the listener handles it like an empty answer.
 */
package com.renvenix.x431pro.module.fca;

final class SignatureFailureTask implements Runnable {
    final SignatureTask parent;

    SignatureFailureTask(SignatureTask parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.callback.onBytes(null);
    }
}
