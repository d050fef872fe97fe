/*
 * Positive-button handler for the store prompt from StoreQueryCallback.onFailed. A click opens
 * StoreSettingActivity from that callback's activity and then closes the dialog.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.view.View;

import com.renvenix.x431pro.activity.ecology.workOrder.StoreSettingActivity;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class StoreSettingClickListener implements View.OnClickListener {
    final StoreQueryCallback callback;
    final ConfirmDialog dialog;

    StoreSettingClickListener(StoreQueryCallback storeQueryCallback, ConfirmDialog alertDialog) {
        this.callback = storeQueryCallback;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The settings screen is started before the dismiss, the reverse of the order
        // DiagnoseDialogClickListener uses.
        StoreSettingActivity.start(this.callback.activity);
        this.dialog.dismiss();
    }
}
