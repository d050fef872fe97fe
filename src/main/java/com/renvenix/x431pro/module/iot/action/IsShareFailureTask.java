/*
 * Reports a failed share-device request to the listener as code -1, on the posting Handler's
 * thread.
 */
package com.renvenix.x431pro.module.iot.action;

final class IsShareFailureTask implements Runnable {
    final IsShareCallback parent;

    IsShareFailureTask(IsShareCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.listener.onFailure(-1);
    }
}
