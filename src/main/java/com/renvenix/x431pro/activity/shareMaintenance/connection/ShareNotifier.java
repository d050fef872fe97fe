/*
 * Implements ShareCallback by turning each event into Android UI traffic. Enable and status events
 * become broadcasts on one action, told apart by an integer type extra. Disable and message events
 * launch activities from the supplied context.
 */
package com.renvenix.x431pro.activity.shareMaintenance.connection;

import android.content.Context;
import android.content.Intent;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.activity.shareMaintenance.MessageActivity;
import com.renvenix.x431pro.activity.shareMaintenance.QueryRemainingTimeActivity;
import com.renvenix.x431pro.activity.shareMaintenance.callback.ShareCallback;
import com.renvenix.x431pro.utils.StringUtils;

public final class ShareNotifier implements ShareCallback {
    private Context context;

    public ShareNotifier(Context context) {
        this.context = context;
    }

    /**
     * Shared by enableDevice2 (type 1) and notifyStatus (type 200), so receivers tell the two
     * events apart only by the type extra.
     */
    private void sendShareBroadcast(String action, int type) {
        Intent intent = new Intent(action);
        intent.putExtra("type", type);
        this.context.sendBroadcast(intent);
    }

    @Override
    public final void enableDevice2() {
        Logger.log("share", "enableDevice()");
        sendShareBroadcast("action_share_maintenance", 1);
    }

    @Override
    public final void disableDevice2(int code) {
        Logger.log("share", "disableDevice()-" + code);
        // Opens the remaining-time screen with the reason code (505 for socket failures, 302 for a
        // server control message, 1000425 for auth failures) and isRequestDeviceState false.
        Intent intent = new Intent(this.context, QueryRemainingTimeActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("isRequestDeviceState", false);
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }

    @Override
    public final void showMessage2(String title, String content) {
        Logger.log("share", "showMessage()" + "-title:" + title + " message:" + content);
        Intent intent = new Intent(this.context, MessageActivity.class);
        // An empty title or message is left off the intent rather than sent blank, so
        // MessageActivity sees that extra as absent.
        if (!StringUtils.isEmpty(title)) {
            intent.putExtra("strTitle", title);
        }
        if (!StringUtils.isEmpty(content)) {
            intent.putExtra("strMessage", content);
        }
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }

    @Override
    public final void notifyStatus() {
        Logger.log("share", "message()-200");
        sendShareBroadcast("action_share_maintenance", 200);
    }
}
