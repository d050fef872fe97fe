/*
 * Runnable that reports a send failure of any Exception type to the owner's callback as error code
 * -1.
 */
package com.renvenix.x431pro.module.fca;

final class SendErrorRunnable implements Runnable {
    final Exception exception;
    final SendLoader loader;

    SendErrorRunnable(SendLoader sendLoader, Exception exception) {
        this.loader = sendLoader;
        this.exception = exception;
    }

    @Override
    public final void run() {
        this.loader.task.owner.callback.onError(-1);
    }
}
