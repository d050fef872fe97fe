/*
 * Runs on the main looper, so it may touch the activity's views from messages posted on any
 * thread.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hides the order state some time after it was shown (message 2). */
final class ActivityMessageHandler extends Handler {
    final PayOrderActivity activity;

    ActivityMessageHandler(PayOrderActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 2 && activity.statusArea != null) {
            // 8 is View.GONE. Nothing happens before statusArea exists.
            activity.statusArea.setVisibility(8);
        }
    }
}
