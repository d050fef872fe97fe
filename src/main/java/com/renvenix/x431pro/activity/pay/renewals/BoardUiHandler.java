package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Handler;
import android.os.Message;

/** Closes the countdown board when its countdown has ended (message 0). */
final class BoardUiHandler extends Handler {
    final CountDownBoardActivity activity;

    BoardUiHandler(CountDownBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.finish();
        }
        super.handleMessage(msg);
    }
}
