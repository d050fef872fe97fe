/*
 * Handles the confirm button of dialogs built by FcaLoginManager.showDialog. It closes and forgets
 * the shared tip dialog, then calls onConfirm if a callback was given.
 */
package com.renvenix.x431pro.module.fca;

import android.view.View;

final class DialogConfirmClickListener implements View.OnClickListener {
    final FcaLoginManager manager;
    final FcaLoginManager.LoginDialogCallback callback;

    DialogConfirmClickListener(FcaLoginManager manager, FcaLoginManager.LoginDialogCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        manager.tipDialog.dismiss();
        // The field is cleared before the callback runs, so a dialog that the callback opens stays
        // in the field.
        manager.tipDialog = null;
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
