/*
 * Confirm button handler for ContinueFeedbackDialog: passes the field's text, read at click time
 * so every edit counts, to onFeedbackConfirmed.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class FeedbackConfirmListener implements View.OnClickListener {
    final ContinueFeedbackDialog owner;

    FeedbackConfirmListener(ContinueFeedbackDialog continueFeedbackDialog) {
        owner = continueFeedbackDialog;
    }

    @Override
    public final void onClick(View view) {
        owner.onFeedbackConfirmed(owner.inputEdit.getText().toString());
    }
}
