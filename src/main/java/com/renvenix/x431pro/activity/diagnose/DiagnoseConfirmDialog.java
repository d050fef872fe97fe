/*
 * Confirmation dialog bound to a diagnose UI handler; its first button stops the running
 * diagnosis, clears the activity's current fragment and closes the dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class DiagnoseConfirmDialog extends ConfirmDialog {

    final DiagnoseUiHandler handler;

    DiagnoseConfirmDialog(DiagnoseUiHandler uiHandler, Context context) {
        super(context);
        this.handler = uiHandler;
    }

    @Override
    public final void onButton1Click(View view, int which) {
        DiagnoseActivity diagnoseActivity = this.handler.diagnoseActivity;
        // Diagnosis is stopped before the fragment is cleared.
        diagnoseActivity.stopDiagnose();
        diagnoseActivity.setCurrentFragment(null);
        dismiss();
    }
}
