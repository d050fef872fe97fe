/*
 * Prompt dialog built from the feedback prompt and content strings; when doingFinish reports which
 * as 1 it stores the checked flag under is_show_diaglog_tip, the key RedFeedbackClickListener
 * reads to decide whether to show its tip first.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class DiagTipDialog extends TipDialog {
    final OtherFragment fragment;

    DiagTipDialog(OtherFragment otherFragment, Context context) {
        super(context, R.string.feedback_information_prompt, R.string.feedback_information_content);
        this.fragment = otherFragment;
    }

    @Override
    public final void doingFinish(int which, boolean checked) {
        if (which == 1) {
            PreferenceHelper.getInstance(this.fragment.mContext).putBoolean("is_show_diaglog_tip", checked);
        }
    }
}
