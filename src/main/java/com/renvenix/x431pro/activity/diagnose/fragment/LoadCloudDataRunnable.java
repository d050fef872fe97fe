/*
 * Runnable that calls CloudVehicleHelper.leaveDiagnoseActivity with false and the fragment's
 * activity, which is read when run executes, not when the runnable is built.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.module.cloud.model.CloudVehicleHelper;

final class LoadCloudDataRunnable implements Runnable {
    final AutoDiagnoseFragment fragment;

    LoadCloudDataRunnable(AutoDiagnoseFragment autodiagnosefragment) {
        fragment = autodiagnosefragment;
    }

    @Override
    public final void run() {
        CloudVehicleHelper.leaveDiagnoseActivity(fragment.getActivity(), false);
    }
}
