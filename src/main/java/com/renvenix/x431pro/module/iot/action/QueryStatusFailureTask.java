/*
 * Reports a failed device-status request to the listener as code -1, on the posting Handler's
 * thread.
 */
package com.renvenix.x431pro.module.iot.action;

final class QueryStatusFailureTask implements Runnable {
    final QueryStatusCallback parent;

    QueryStatusFailureTask(QueryStatusCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.listener.onFailure(-1);
    }
}
