/*
 * Cancel button handler for ContinueFeedbackDialog; it reads the field text and discards it,
 * calling nothing on the dialog.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class FeedbackCancelListener implements View.OnClickListener {
    final ContinueFeedbackDialog owner;

    FeedbackCancelListener(ContinueFeedbackDialog continueFeedbackDialog) {
        owner = continueFeedbackDialog;
    }

    @Override
    public final void onClick(View view) {
        owner.inputEdit.getText();
    }
}
