package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/** Ends an auto search that gave no answer in time as a search without a VIN. */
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
        if (MainActivity.hasDiagnoseActivity()) {
            DiagnoseManager.getInstance().diagnoseActivity.finishDiagnose();
        }
        fragment.getVinByAutoSearch("", "", "");
    }
}
