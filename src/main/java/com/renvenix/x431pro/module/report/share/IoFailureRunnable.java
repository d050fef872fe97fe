/*
 * When run, tells the callback held by the parent UploadCallback that the request failed, with
 * code -1.
 */
package com.renvenix.x431pro.module.report.share;

final class IoFailureRunnable implements Runnable {
    final UploadCallback parent;

    IoFailureRunnable(UploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.callback.onFailure(-1);
    }
}
