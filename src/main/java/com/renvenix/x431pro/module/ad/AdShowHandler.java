/*
 * Drives the ADShowActivity progress bar from messages: 0 shows it, 1 hides it, and 2 sets its
 * progress from the message object that AdWebChromeClient posts while a page loads.
 */
package com.renvenix.x431pro.module.ad;

import android.os.Handler;
import android.os.Message;

final class AdShowHandler extends Handler {
    final ADShowActivity activity;

    AdShowHandler(ADShowActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.progressBar.setVisibility(0);
                return;
            case 1:
                this.activity.progressBar.setVisibility(8);
                return;
            case 2:
                // obj must be an Integer here, otherwise the cast throws.
                this.activity.progressBar.setProgress(((Integer) message.obj).intValue());
                return;
            default:
                super.handleMessage(message);
                return;
        }
    }
}
