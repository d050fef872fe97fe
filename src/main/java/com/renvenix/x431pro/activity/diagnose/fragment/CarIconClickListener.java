/*
 * Leaves the diagnosis for the car icon screen. It closes the dialog, drops the queued 8448
 * message and resets the shared DiagnoseManager state.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

final class CarIconClickListener implements View.OnClickListener {
    final BaseAIDiagnoseFragment fragment;

    CarIconClickListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.diagnoseDialog.dismiss();
        this.fragment.handler.removeMessages(8448);
        // All four resets go to the DiagnoseManager singleton, so they come before the new
        // activity starts. That activity gets the fragment's packageAreaId as "package_area_id".
        DiagnoseManager.getInstance().clearDiagInfo();
        DiagnoseManager.getInstance().extraBundle = null;
        DiagnoseManager.getInstance().setRunning(false);
        DiagnoseManager.getInstance().isDiagStarted = false;
        AppUtils.startNewActivity(this.fragment.getActivity(), CarIconActivity.class, new Intent().putExtra("package_area_id", this.fragment.packageAreaId));
    }
}
