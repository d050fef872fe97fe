/*
 * Reports a failed email-share request to the caller with code -1 once posted to the handler's
 * thread.
 */
package com.renvenix.x431pro.module.report.share;

final class FailureRunnable implements Runnable {
    final UploadCallback parent;

    FailureRunnable(UploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.callback.onFailure(-1);
    }
}
