package com.renvenix.x431pro.activity.diagnose.fragment;

/** Starts the connection flow a moment after the connector came up on its own. */
final class ConnectDelayRunnable implements Runnable {
    final AutoBackgroundDiagnoseFragment fragment;

    ConnectDelayRunnable(AutoBackgroundDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.connectDevice();
        }
    }
}
