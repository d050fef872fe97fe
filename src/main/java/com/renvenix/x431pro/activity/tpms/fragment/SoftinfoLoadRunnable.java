/*
 * Task that deletes the diagnose libraries for the fragment's activity, bracketing the deletion
 * with messages to the fragment's handler.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

final class SoftinfoLoadRunnable implements Runnable {
    final TpmsSoftinfoFragment fragment;

    SoftinfoLoadRunnable(TpmsSoftinfoFragment softinfoFragment) {
        this.fragment = softinfoFragment;
    }

    // The bottom button stays disabled (275) until the work is done (274)
    public final void run() {
        this.fragment.handler.sendEmptyMessage(275);
        DiagnoseManager.deleteDiagnoseLibs(this.fragment.activity);
        this.fragment.handler.sendEmptyMessage(274);
    }
}
