/*
 * ConfirmDialog subclass created with a context and an UpgradeMessageHandler; the constructor
 * passes only the context to ConfirmDialog and stores the handler in a final field.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * Alert dialog used by message 11; dismiss only defers to ConfirmDialog.
 */
final class UpgradeWaitDialog extends ConfirmDialog {
    final UpgradeMessageHandler handler;

    UpgradeWaitDialog(UpgradeMessageHandler upgradeMessageHandler, Context context) {
        super(context);
        this.handler = upgradeMessageHandler;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }
}
