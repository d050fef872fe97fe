/*
 * Shows a tip dialog with the feedback prompt title and content strings. When it finishes with
 * choice 1, it stores the given flag under the dialog tip preference, using the context of the red
 * feedback listener's activity.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;
import com.renvenix.common.config.PreferenceHelper;

final class FeedbackPromptDialog extends TipDialog {
    final RedFeedbackClickListener listener;

    FeedbackPromptDialog(RedFeedbackClickListener redfeedbackclicklistener, Context context) {
        super(context,R.string.feedback_information_prompt,R.string.feedback_information_content);
        listener = redfeedbackclicklistener;
    }

    @Override
    public final void doingFinish(int which, boolean flag) {
        if (which == 1) {
            PreferenceHelper.getInstance(listener.activity.context).putBoolean(
                    "is_show_diaglog_tip", flag);
        }
    }
}
