/*
 * On click, closes any loading dialog and stops diagnosis if the activity's diagnose status is 1,
 * then moves the activity to state 1 whatever the status was.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class DiagnoseClickListener implements View.OnClickListener {
    final DiagnoseActivity activity;

    DiagnoseClickListener(DiagnoseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoadingDialog.dismiss(activity.context);
        if (activity.getDiagnoseInfo().getDiagnoseStatue() == 1) {
            activity.stopDiagnose();
        }
        activity.changeState(1);
    }
}
