/*
 * A click listener for the confirm button of the AI diagnosis exit prompt: it drops pending
 * handler work, ends the diagnose activity's session if there is one, then leaves the diagnosis
 * activity.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.module.cloud.model.CloudVehicleHelper;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/** Leaves the AI diagnosis: the running session ends and the diagnosis screen closes. */
final class YesClickListener implements View.OnClickListener {
    final BaseAIDiagnoseFragment fragment;

    YesClickListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Removed first, so a queued 8448 message can't run on the handler once the exit has
        // begun.
        fragment.handler.removeMessages(8448);
        // With no diagnose activity, only its exit is skipped; the leave below still runs.
        if (DiagnoseManager.getInstance().diagnoseActivity != null) {
            DiagnoseManager.getInstance().diagnoseActivity.exitDiagnose();
        }
        CloudVehicleHelper.leaveDiagnoseActivity(fragment.getActivity(), false);
    }
}
