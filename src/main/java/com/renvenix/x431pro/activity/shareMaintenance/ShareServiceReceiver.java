/*
 * Routes the broadcasts that ShareService registers for to the service's SocketManager. A
 * connectivity change triggers reconnect only when ShareSerialStore.isSerialAvailable allows it.
 * action_reconnect_and_pulse always reconnects and, on KitKat and later, also schedules the
 * reconnect alarm. Screen on/off and action_notification_stop are received but do nothing.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;

import com.renvenix.x431pro.activity.shareMaintenance.connection.ShareSerialStore;

final class ShareServiceReceiver extends BroadcastReceiver {
    final ShareService service;

    ShareServiceReceiver(ShareService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // With no usable serial, the connectivity change is ignored.
            if (ShareSerialStore.isSerialAvailable(service)) {
                //重新连接
                if (service.shareManager != null) {
                    service.shareManager.reconnect();
                }
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

        } else if ("action_notification_stop".equals(intent.getAction())) {

        } else if ("action_reconnect_and_pulse".equals(intent.getAction())) {
            // Each call checks for a null shareManager, so the receiver does not throw when the
            // service holds no manager.
            if (service.shareManager != null) {
                service.shareManager.reconnect();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (service.shareManager != null) {
                    service.shareManager.scheduleReconnectAlarm();
                }
            }
        }
    }
}
