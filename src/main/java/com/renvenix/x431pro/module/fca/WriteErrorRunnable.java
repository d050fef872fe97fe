/*
 * Runnable that reports a write failure of any Exception type to the owner's callback as error
 * code -1.
 */
package com.renvenix.x431pro.module.fca;

final class WriteErrorRunnable implements Runnable {
    final Exception exception;
    final WriteLoader loader;

    WriteErrorRunnable(WriteLoader writeLoader, Exception exception) {
        this.loader = writeLoader;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.loader.task.owner.callback.onError(-1);
    }
}
