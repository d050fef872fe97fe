package com.renvenix.x431pro.widget.dialog;

import android.os.Handler;
import android.os.Message;

import java.util.Map;

/**
 * Message 17 with a non-empty map swaps progressDialog from its progress area to its retry area.
 * progressDialog must be set before such a message arrives.
 */
final class DialogHandler extends Handler {
    final CarSystemChooseDialog dialog;

    DialogHandler(CarSystemChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 17) {
            Map map = (Map) message.obj;
            // A null or empty map leaves the view as it is.
            if (map != null && map.size() > 0) {
                this.dialog.progressDialog.setProgressAreaVisibility(8);
                this.dialog.progressDialog.setRetryAreaVisibility(0);
                this.dialog.progressDialog.retryButton.setOnClickListener(new RetryClickListener(this));
                return;
            }
            return;
        }
        super.handleMessage(message);
    }
}
