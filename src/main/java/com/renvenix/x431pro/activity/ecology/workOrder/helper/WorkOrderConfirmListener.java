/*
 * Handles a confirm button: it closes the dialog, then asks the running diagnosis screen known to
 * DiagnoseManager to exit.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.helper;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/** Ends the running diagnosis so that a background one can start. */
public final class WorkOrderConfirmListener implements View.OnClickListener {
    final WorkOrderDiagHelper helper;
    final ConfirmDialog dialog;
    final Activity activity;

    public WorkOrderConfirmListener(WorkOrderDiagHelper helper, ConfirmDialog dialog, Activity activity) {
        this.helper = helper;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // When no diagnosis screen is registered, the click only closes the dialog.
        if (DiagnoseManager.getInstance().diagnoseActivity != null) {
            DiagnoseManager.getInstance().diagnoseActivity.exitDiagnose();
        }
    }
}
