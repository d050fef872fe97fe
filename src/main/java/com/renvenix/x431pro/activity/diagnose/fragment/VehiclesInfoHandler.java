/*
 * Shows software download status text for packageId in the vehicle info fragment: message 8449
 * shows the download tip and 8450 the finished tip.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.diag.R;

final class VehiclesInfoHandler extends Handler {
    final VehiclesInfoCheckFragment fragment;

    VehiclesInfoHandler(VehiclesInfoCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages that arrive after the fragment is detached are dropped, because getString needs
        // the fragment attached to its activity.
        if (this.fragment.isAdded()) {
            switch (msg.what) {
                case 8449:
                    this.fragment.showMessage(this.fragment.getString(R.string.soft_download_tip, new Object[]{this.fragment.packageId}));
                    return;
                case 8450:
                    this.fragment.showMessage(this.fragment.getString(R.string.soft_download_ok_tip, new Object[]{this.fragment.packageId}));
                    return;
                default:
                    return;
            }
        }
    }
}
