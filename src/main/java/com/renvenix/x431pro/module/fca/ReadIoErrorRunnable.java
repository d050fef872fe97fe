/*
 * Runnable for an IOException during a read, reporting error code -1 to the owner's callback just
 * as ReadErrorRunnable does.
 */
package com.renvenix.x431pro.module.fca;

import java.io.IOException;

final class ReadIoErrorRunnable implements Runnable {
    final IOException exception;
    final ReadLoader loader;

    ReadIoErrorRunnable(ReadLoader readLoader, IOException iOException) {
        this.loader = readLoader;
        this.exception = iOException;
    }

    @Override
    public final void run() {
        this.loader.task.owner.callback.onError(-1);
    }
}
