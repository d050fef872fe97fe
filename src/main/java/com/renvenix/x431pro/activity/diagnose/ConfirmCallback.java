/*
 * Starts the OBD VIN scan on the fragment, reached through the click listener that created it,
 * once the connector reports a connection.
 */
package com.renvenix.x431pro.activity.diagnose;

import com.renvenix.x431pro.activity.diagnose.callback.ConnectListener;

final class ConfirmCallback implements ConnectListener {
    final CarIconClickListener clickListener;

    ConfirmCallback(CarIconClickListener carIconClickListener) {
        this.clickListener = carIconClickListener;
    }

    @Override // com.renvenix.x431pro.activity.diagnose.callback.ConnectListener
    public final void onConnected() {
        this.clickListener.fragment.startObdVinScan();
    }
}
