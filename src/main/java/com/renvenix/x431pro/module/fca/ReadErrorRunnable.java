/*
 * Runnable that reports a read failure of any Exception type to the owner's callback as error code
 * -1.
 */
package com.renvenix.x431pro.module.fca;

final class ReadErrorRunnable implements Runnable {
    final Exception exception;
    final ReadLoader loader;

    ReadErrorRunnable(ReadLoader readLoader, Exception exception) {
        this.loader = readLoader;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.loader.task.owner.callback.onError(-1);
    }
}
