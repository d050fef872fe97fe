/*
 * Same tip dialog as DiagTipDialog but owned by RedFeedbackClickListener; when closed with which
 * equal to 1, it writes its checked flag to is_show_diaglog_tip through the Red activity's
 * context, which that listener reads on the next click.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class RedFeedbackTipDialog extends TipDialog {
    final RedFeedbackClickListener listener;

    RedFeedbackTipDialog(RedFeedbackClickListener redFeedbackClickListener, Context context) {
        super(context, R.string.feedback_information_prompt, R.string.feedback_information_content);
        this.listener = redFeedbackClickListener;
    }

    @Override
    public final void doingFinish(int which, boolean checked) {
        if (which == 1) {
            PreferenceHelper.getInstance(this.listener.activity.activityContext).putBoolean("is_show_diaglog_tip", checked);
        }
    }
}
