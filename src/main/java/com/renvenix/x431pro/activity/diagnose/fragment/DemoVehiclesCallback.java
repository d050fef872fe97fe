/*
 * Launch-finish callback for the demo vehicles fragment. It clears itself from the diagnose
 * manager singleton and then tells the fragment that the launch is done.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

final class DemoVehiclesCallback implements DiagnoseManager.OnFinishListener {
    final DemoVehiclesInfoFragment fragment;

    DemoVehiclesCallback(DemoVehiclesInfoFragment demoVehiclesInfoFragment) {
        this.fragment = demoVehiclesInfoFragment;
    }

    @Override // com.renvenix.x431pro.utils.diagnose.DiagnoseManager.OnFinishListener
    public final void onFinish() {
        // The manager's listener field is cleared before the fragment is notified.
        DiagnoseManager.getInstance().finishListener = null;
        this.fragment.onLaunchFinished();
    }
}
