package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;

/** Shows on the background diagnosis screen that the network was lost: the report and the vehicle data can't be uploaded. */
final class VinCallback extends BroadcastReceiver {
    final BackgroundDiagFragment fragment;

    VinCallback(BackgroundDiagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (fragment.isAdded() && !NetworkUtils.isConnected(context)) {
            fragment.addStateItem(fragment.getString(R.string.net_exception_tips), -1);
        }
    }
}
