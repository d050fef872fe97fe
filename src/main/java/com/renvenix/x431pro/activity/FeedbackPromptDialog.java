/*
 * Tip dialog showing the feedback prompt title and content. On finish it may store whether the
 * user ticked its checkbox.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.TipDialog;

final class FeedbackPromptDialog extends TipDialog {
    final HomePagePresenter presenter;

    FeedbackPromptDialog(HomePagePresenter homePagePresenter, Context context) {
        super(context, R.string.feedback_information_prompt, R.string.feedback_information_content);
        this.presenter = homePagePresenter;
    }

    @Override
    public final void doingFinish(int which, boolean isChecked) {
        // Only which == 1 writes isChecked under "is_show_diaglog_tip"; other values leave the
        // stored preference as it was.
        if (which == 1) {
            PreferenceHelper.getInstance(this.presenter.activity).putBoolean("is_show_diaglog_tip", isChecked);
        }
    }
}
