package com.renvenix.x431pro.widget.dialog;

import android.view.View;

/**
 * Switches progressDialog back to the progress area and resets it to 0%. Only view state changes here.
 */
final class RetryClickListener implements View.OnClickListener {
    final DialogHandler handler;

    RetryClickListener(DialogHandler dialogHandler) {
        this.handler = dialogHandler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.dialog.progressDialog.setRetryAreaVisibility(8);
        this.handler.dialog.progressDialog.setProgressAreaVisibility(0);
        this.handler.dialog.progressDialog.resetProgress();
        this.handler.dialog.progressDialog.setProgressText("0%");
    }
}
