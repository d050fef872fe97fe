/*
 * Handles the skip button of dialogs built by showDialog. It closes and clears the shared tip
 * dialog first, then calls onSkip, so a dialog opened by the callback stays in the field.
 */
package com.renvenix.x431pro.module.fca;

import android.view.View;

final class SkipClickListener implements View.OnClickListener {
    final FcaLoginManager manager;
    final FcaLoginManager.LoginDialogCallback callback;

    SkipClickListener(FcaLoginManager manager, FcaLoginManager.LoginDialogCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        manager.tipDialog.dismiss();
        manager.tipDialog = null;
        if (callback != null) {
            callback.onSkip();
        }
    }
}
