/*
 * Forwards a VehiclesInfoFragment's download and install results to its handler as message 8704
 * (failure) or 8705 (success). Results are ignored once the fragment is detached.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;

final class DownloadResultCallback extends DownloadCallback {
    final VehiclesInfoFragment fragment;

    DownloadResultCallback(VehiclesInfoFragment vehiclesinfofragment) {
        super();
        fragment = vehiclesinfofragment;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onDownloadResult(String packageId, int result) {
        if (!fragment.isAdded())
            return;
        // A successful download sends nothing; only a successful install reports 8705.
        if (result != 0) {
            fragment.handler.sendEmptyMessage(8704);
        }
    }

    @Override
    public final void onInstallResult(String packageId, int result) {
        if (!fragment.isAdded())
            return;
        int j;
        // A result of 0 maps to 8705, and any other value maps to 8704.
        if (result == 0)
            j = 8705;
        else
            j = 8704;
        fragment.handler.sendEmptyMessage(j);
        return;
    }
}
