/*
 * Continues SocketManager.init once the share check returns. A shared device keeps its serial and
 * opens the socket; otherwise the serial is cleared and the app restarts.
 */
package com.renvenix.x431pro.activity.shareMaintenance.connection;

import android.os.Bundle;

import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.utils.NetworkUtils;

final class ShareResultCallback implements ActionCallback {
    final SocketManager manager;
    final String serialNo;

    ShareResultCallback(SocketManager manager2, String serialNo2) {
        manager = manager2;
        serialNo = serialNo2;
    }

    @Override
    public final void onSuccess(Bundle data) {
        if (data != null && data.getBoolean("isShareDevice", false)) {
            ShareSerialStore.saveSerialNo(manager.context, serialNo);
            // connectSocket2 returns at once if a connection is already up, so a repeat answer
            // does not open a second socket.
            manager.connectSocket2();
            return;
        }
        ShareSerialStore.saveSerialNo(manager.context, "");
        NetworkUtils.restartApp();
    }

    /**
     * A failed check changes nothing: the stored serial stays and no connection or retry is
     * started.
     */
    @Override
    public final void onFailure(int retryCount) {
    }
}
