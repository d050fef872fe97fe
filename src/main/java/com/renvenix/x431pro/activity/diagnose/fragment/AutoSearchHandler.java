package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/** Stops an auto search that gave no answer in time and goes on as with a search without a VIN. */
final class AutoSearchHandler extends Handler {
    final BaseAIDiagnoseFragment fragment;

    AutoSearchHandler(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        if (!fragment.isAdded() || message.what != 8448) {
            return;
        }
        if (DiagnoseManager.getInstance().diagnoseActivity != null) {
            DiagnoseManager.getInstance().diagnoseActivity.stopDiagnose();
        }
        fragment.getVinByAutoSearch("", "", "");
    }
}
