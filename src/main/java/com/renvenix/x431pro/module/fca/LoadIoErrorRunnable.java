/*
 * Runnable that reports a load IOException to the owner's callback as error code -1, and only that
 * fixed code reaches the callback.
 */
package com.renvenix.x431pro.module.fca;

import java.io.IOException;

final class LoadIoErrorRunnable implements Runnable {
    final IOException exception;
    final LoadLoader loader;

    LoadIoErrorRunnable(LoadLoader loadLoader, IOException iOException) {
        this.loader = loadLoader;
        this.exception = iOException;
    }

    @Override
    public final void run() {
        this.loader.task.owner.callback.onError(-1);
    }
}
