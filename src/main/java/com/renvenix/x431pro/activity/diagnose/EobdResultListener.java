package com.renvenix.x431pro.activity.diagnose;

import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.container.DiagnoseResultListener;

/** The EOBD software has been downloaded: the readiness page starts its auto search as when it was installed. */
final class EobdResultListener implements DiagnoseResultListener {

    final IMReadinessFragment fragment;

    EobdResultListener(IMReadinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Bundle bundle) {
        if (this.fragment.isAdded()) {
            this.fragment.sendAutoSearchBroadcast();
        }
    }
}
