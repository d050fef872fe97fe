/*
 * Opens the feedback screen through the activity held by the given red feedback listener whenever
 * its view is clicked, keeping only that listener reference.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.setting.FeedbackActivity;

final class FeedbackDialogConfirmListener implements View.OnClickListener {
    final RedFeedbackClickListener listener;

    FeedbackDialogConfirmListener(
            RedFeedbackClickListener redfeedbackclicklistener) {
        listener = redfeedbackclicklistener;
    }

    @Override
    public final void onClick(View view) {
        listener.activity.openActivity(FeedbackActivity.class);
    }
}
