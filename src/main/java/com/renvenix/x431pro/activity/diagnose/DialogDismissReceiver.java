package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A vehicle dialog was closed: the readiness page reloads the vehicle fields and saves the report info. */
final class DialogDismissReceiver extends BroadcastReceiver {

    final IMReadinessFragment fragment;

    DialogDismissReceiver(IMReadinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (this.fragment.isAdded()) {
            this.fragment.loadDiagnoseInfo(true);
        }
    }
}
