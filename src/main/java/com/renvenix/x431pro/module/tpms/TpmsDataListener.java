/*
 * Receives messages and results from the TPMS upgrader and takes no action on either; it keeps the
 * manager it was created for.
 */
package com.renvenix.x431pro.module.tpms;

import com.renvenix.x431pro.activity.tpms.observer.ResultCallback;

final class TpmsDataListener implements ResultCallback {
    final TpmsManager owner;

    TpmsDataListener(TpmsManager tpmsManager) {
        owner = tpmsManager;
    }

    @Override
    public final void onMessage(String message) {
    }

    @Override
    public final void onResult(Object data) {
    }
}
