package com.renvenix.x431pro.activity.upgrade;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.AlertDialog;

/**
 * Alert dialog used by message 11; dismiss only defers to AlertDialog.
 */
final class UpgradeWaitDialog extends AlertDialog {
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
