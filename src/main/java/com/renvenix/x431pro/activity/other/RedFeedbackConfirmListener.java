/*
 * Confirm-button handler for RedFeedbackTipDialog that opens FeedbackActivity in the main tab of
 * the activity held by its creating listener.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.setting.FeedbackActivity;

final class RedFeedbackConfirmListener implements View.OnClickListener {
    final RedFeedbackClickListener listener;

    RedFeedbackConfirmListener(RedFeedbackClickListener redFeedbackClickListener) {
        this.listener = redFeedbackClickListener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.activity.showInMainTab(FeedbackActivity.class);
    }
}
