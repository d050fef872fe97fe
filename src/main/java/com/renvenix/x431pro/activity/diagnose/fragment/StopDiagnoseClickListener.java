/*
 * Stops the running diagnosis through the DiagnoseManager controller, then ends it in the fragment
 * and closes the dialog.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

final class StopDiagnoseClickListener implements View.OnClickListener {
    final BaseAIDiagnoseFragment fragment;

    StopDiagnoseClickListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DiagnoseManager.getInstance().controller.stopDiagnose();
        this.fragment.handler.removeMessages(8448);
        // stopped is set before finishDiagnose runs, so the fragment's state already shows an
        // explicit stop while it finishes.
        this.fragment.stopped = true;
        this.fragment.finishDiagnose(false);
        this.fragment.diagnoseDialog.dismiss();
    }
}
