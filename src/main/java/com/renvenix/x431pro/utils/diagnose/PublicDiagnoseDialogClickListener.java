/*
 * Public click handler that closes the given ConfirmDialog and opens DiagnoseActivity from the
 * stored activity with a null Intent. It behaves like DiagnoseDialogClickListener, but it can be
 * built from outside this package.
 */
package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

public final class PublicDiagnoseDialogClickListener implements View.OnClickListener {
    final DiagnoseManager launcher;
    final ConfirmDialog dialog;
    final Activity activity;

    public PublicDiagnoseDialogClickListener(DiagnoseManager activityLauncher, ConfirmDialog alertDialog, Activity activity) {
        this.launcher = activityLauncher;
        this.dialog = alertDialog;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The dialog is dismissed before the launch so it is gone when DiagnoseActivity appears.
        this.dialog.dismiss();
        AppUtils.startActivity(this.activity, DiagnoseActivity.class, (Intent) null);
    }
}
