/*
 * Negative-button handler for the store prompt built by StoreQueryCallback.onFailed. A click only
 * closes the dialog and does not navigate anywhere.
 */
package com.renvenix.x431pro.utils.diagnose;

import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class DismissClickListener implements View.OnClickListener {
    final StoreQueryCallback callback;
    final ConfirmDialog dialog;

    DismissClickListener(StoreQueryCallback storeQueryCallback, ConfirmDialog alertDialog) {
        this.callback = storeQueryCallback;
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
