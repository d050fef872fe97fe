/*
 * Runnable for an IOException during a write, reporting error code -1 to the owner's callback just
 * as WriteErrorRunnable does.
 */
package com.renvenix.x431pro.module.fca;

import java.io.IOException;

final class WriteIoErrorRunnable implements Runnable {
    final IOException exception;
    final WriteLoader loader;

    WriteIoErrorRunnable(WriteLoader writeLoader, IOException iOException) {
        this.loader = writeLoader;
        this.exception = iOException;
    }

    @Override
    public final void run() {
        this.loader.task.owner.callback.onError(-1);
    }
}
