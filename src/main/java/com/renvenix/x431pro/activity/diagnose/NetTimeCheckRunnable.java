package com.renvenix.x431pro.activity.diagnose;

/** Runs once the network time interval has passed and asks the red reset screen to refresh (message 1000). */
final class NetTimeCheckRunnable implements Runnable {
    final CarIconFragmentResetForRed fragment;

    NetTimeCheckRunnable(CarIconFragmentResetForRed fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.handler.sendEmptyMessage(1000);
    }
}
