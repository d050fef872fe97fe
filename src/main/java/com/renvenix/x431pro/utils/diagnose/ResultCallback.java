package com.renvenix.x431pro.utils.diagnose;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

import android.app.Activity;
import android.os.Bundle;

import com.renvenix.x431pro.module.query.QueryCallback;

/**
 * Saves the query result on the launcher and continues the launch. A failed query still launches,
 * with extraBundle set to null.
 */
final class ResultCallback implements QueryCallback {
    final DiagnoseManager launcher;
    final int launchFlag;
    final Activity activity;

    ResultCallback(DiagnoseManager activityLauncher, Activity activity) {
        this.launcher = activityLauncher;
        this.activity = activity;
        // launchFlag is always 0.
        this.launchFlag = 0;
    }

    @Override // com.renvenix.x431pro.module.query.QueryCallback
    public final void onResult(Bundle bundle) {
        this.launcher.extraBundle = bundle;
        this.launcher.launch(this.activity, DiagnoseManager.requestCode, this.launchFlag);
    }

    @Override // com.renvenix.x431pro.module.query.QueryCallback
    public final void onFailed(int code) {
        this.launcher.extraBundle = null;
        this.launcher.launch(this.activity, DiagnoseManager.requestCode, this.launchFlag);
    }
}
