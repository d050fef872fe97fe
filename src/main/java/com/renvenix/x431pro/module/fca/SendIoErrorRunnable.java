/*
 * Runnable for an IOException during a send, reporting error code -1 to the owner's callback just
 * as SendErrorRunnable does.
 */
package com.renvenix.x431pro.module.fca;

import java.io.IOException;

final class SendIoErrorRunnable implements Runnable {
    final IOException exception;
    final SendLoader loader;

    SendIoErrorRunnable(SendLoader sendLoader, IOException iOException) {
        this.loader = sendLoader;
        this.exception = iOException;
    }

    @Override
    public final void run() {
        this.loader.task.owner.callback.onError(-1);
    }
}
