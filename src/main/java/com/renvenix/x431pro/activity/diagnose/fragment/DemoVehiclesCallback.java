package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.utils.diagnose.ActivityLauncher;

final class DemoVehiclesCallback implements ActivityLauncher.OnFinishListener {
    final DemoVehiclesInfoFragment fragment;

    DemoVehiclesCallback(DemoVehiclesInfoFragment demoVehiclesInfoFragment) {
        this.fragment = demoVehiclesInfoFragment;
    }

    @Override // com.renvenix.x431pro.utils.diagnose.ActivityLauncher.OnFinishListener
    public final void onFinish() {
        ActivityLauncher.getInstance().finishListener = null;
        this.fragment.onLaunchFinished();
    }
}
