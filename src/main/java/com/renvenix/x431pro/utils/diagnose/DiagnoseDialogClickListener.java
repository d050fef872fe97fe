/*
 * Click handler for a ConfirmDialog button. A click closes the dialog and then starts
 * DiagnoseActivity from the stored activity, passing a null Intent so no extras are sent.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class DiagnoseDialogClickListener implements View.OnClickListener {
    final DiagnoseManager launcher;
    final ConfirmDialog dialog;
    final Activity activity;

    DiagnoseDialogClickListener(DiagnoseManager activityLauncher, ConfirmDialog alertDialog, Activity activity) {
        this.launcher = activityLauncher;
        this.dialog = alertDialog;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog is dismissed first so it does not stay open behind the activity being
        // launched.
        this.dialog.dismiss();
        AppUtils.startActivity(this.activity, DiagnoseActivity.class, (Intent) null);
    }
}
