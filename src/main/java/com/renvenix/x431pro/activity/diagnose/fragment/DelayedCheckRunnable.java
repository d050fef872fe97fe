package com.renvenix.x431pro.activity.diagnose.fragment;

/** The deferred check of the AI diagnosis: goes on with the known VIN and package. */
final class DelayedCheckRunnable implements Runnable {
    final BaseAIDiagnoseFragment fragment;

    DelayedCheckRunnable(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded()) {
            fragment.handleVehicleInfoResult(false);
        }
    }
}
