/*
 * Runs one delayed reconnect attempt on its own thread for a ShareSocketListener, raising the
 * listener's shared attempt counter. If the link is still down after the third or fifth attempt,
 * it escalates to the user through the listener's callback. Attempts stop once the counter reaches
 * 10, and onSocketConnectionSuccess resets it to 0.
 */
package com.renvenix.x431pro.activity.shareMaintenance.connection;

import android.content.Context;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.shareMaintenance.callback.ShareCallback;
import com.renvenix.x431pro.utils.NetworkUtils;

final class ReconnectTask extends Thread {
    final ShareSocketListener owner;

    ReconnectTask(ShareSocketListener listener) {
        super();
        this.owner = listener;
    }

    @Override
    public final void run() {
        super.run();
        // Caps attempts: once ten have been counted, each later connection failure starts a task
        // that does nothing until a successful connection resets the counter.
        if (this.owner.reconnectTimes >= 10) {
            return;
        }
        this.owner.reconnectTimes = (this.owner.reconnectTimes + 1);
        String tag = this.owner.logTag;
        StringBuilder stringBuilder = new StringBuilder("连接失败(Connecting Failed) mReconnectTimes: ");
        stringBuilder.append(this.owner.reconnectTimes);
        Logger.log(tag, stringBuilder.toString());
        // A reconnect is only tried while a network is up. Without one the counter still rises, so
        // the escalation below can fire without any attempt having been made.
        if (NetworkUtils.isNetworkAvailable(this.owner.context)) {
            try {
                // Spaces attempts three seconds apart; an interrupt only cuts the wait short, and
                // the reconnect still follows.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.owner.session.reconnect();
        }
        ShareSocketListener shareSocketListener = this.owner;
        int i = shareSocketListener.reconnectTimes;
        SocketManager socketManager = shareSocketListener.session;
        // True when no connection manager exists or it reports no live connection at the moment of
        // this check.
        boolean flag = !(socketManager.connectionManager != null && socketManager.connectionManager.isConnect());
        if (flag) {
            ShareCallback shareCallback;
            Logger.log(shareSocketListener.logTag, "connectionFailed(int times)" + i);
            // Escalation keys on the exact count: the third failed attempt alerts the user, the
            // fifth disables the device, and every other count stays silent. Example: counter 2
            // becomes 3, still disconnected, app in foreground, so disableDevice2(505) is called.
            switch (i) {
                case 3:
                    // In the foreground the device is disabled with code 505; in the background a
                    // tip dialog reports the failed service connection instead.
                    if (MainActivity.isInForeground()) {
                        if (shareSocketListener.callback != null) {
                            shareSocketListener.callback.disableDevice2(505);
                            return;
                        }
                        return;
                    } else if (shareSocketListener.callback != null) {
                        ShareCallback shareCallback2 = shareSocketListener.callback;
                        Context context = shareSocketListener.context;
                        shareCallback2.showMessage2(context.getString(R.string.tip_txt),
                                shareSocketListener.context.getString(R.string.connect_service_failed));
                        return;
                    } else {
                        return;
                    }
                case 5:
                    if (shareSocketListener.callback != null) {
                        shareCallback = shareSocketListener.callback;
                        shareCallback.disableDevice2(505);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
