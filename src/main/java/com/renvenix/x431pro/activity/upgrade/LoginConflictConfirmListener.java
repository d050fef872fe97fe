/*
 * Click listener that ignores the clicked view and queues message 6, with both arguments zero, on
 * the fragment's message handler, so the handler deals with it later rather than inline.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.os.Message;
import android.view.View;

final class LoginConflictConfirmListener implements View.OnClickListener {
    final UpgradeMessageHandler handler;

    LoginConflictConfirmListener(UpgradeMessageHandler upgradeMessageHandler) {
        this.handler = upgradeMessageHandler;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Message obtainMessage = this.handler.fragment.messageHandler.obtainMessage(6, 0, 0);
        this.handler.fragment.messageHandler.sendMessage(obtainMessage);
    }
}
