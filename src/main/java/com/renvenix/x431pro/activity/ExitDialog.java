/*
 * Confirmation dialog for leaving the app: after the base button handling, it releases the main
 * activity's diagnose connection and ends the process.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.view.View;

import com.renvenix.physics.DiagnoseStateManager;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class ExitDialog extends ConfirmDialog {
    final MainActivity mainActivity;

    ExitDialog(MainActivity mainActivity, Context context) {
        super(context);
        this.mainActivity = mainActivity;
    }

    @Override // com.renvenix.x431pro.widget.dialog.ConfirmDialog
    public final void onButtonClick(View view, int viewId) {
        super.onButtonClick(view, viewId);
        // Release the connection and terminate the process
        DiagnoseStateManager.getInstance().release(this.mainActivity.connectionId);
        // viewId is not inspected, so the release and exit follow any click that reaches this
        // method. Nothing after System.exit runs.
        System.exit(0);
    }
}
