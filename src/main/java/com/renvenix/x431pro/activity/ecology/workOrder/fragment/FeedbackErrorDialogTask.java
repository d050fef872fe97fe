/*
 * Runnable that, when run, shows a ConfirmDialog on the given activity with the error-feedback tip
 * and a single confirm button. The button is handled by FeedbackErrorConfirmListener, which is
 * given this task and so has access to its fragment and activity fields.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/**
 * 错误反馈任务
 */
final class FeedbackErrorDialogTask implements Runnable {

    final EcologyWebFragment fragment;
    final BaseDiagnoseActivity activity;

    FeedbackErrorDialogTask(EcologyWebFragment ecologyWebFragment, BaseDiagnoseActivity baseDiagnoseActivity) {
        fragment = ecologyWebFragment;
        activity = baseDiagnoseActivity;
    }

    @Override
    public final void run() {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity);
        confirmDialog.setMessageText(R.string.feedback_error_tips_658);
        confirmDialog.setPositiveButton(R.string.btn_confirm, true, new FeedbackErrorConfirmListener(this));
        confirmDialog.show();
    }
}
