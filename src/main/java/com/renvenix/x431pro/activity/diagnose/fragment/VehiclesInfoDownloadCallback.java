/*
 * ActionCallback that fills the fragment's tipText. On failure it shows a formatted download tip
 * built with vinScanDownloadValue. On success it shows the bundle's ini_title followed by
 * ini_text.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.callback.ActionCallback;

final class VehiclesInfoDownloadCallback implements ActionCallback {
    final VehiclesInfoFragment fragment;

    VehiclesInfoDownloadCallback(VehiclesInfoFragment vehiclesinfofragment) {
        fragment = vehiclesinfofragment;
    }

    @Override
    public final void onFailure(int code) {
        // Both callbacks skip the update when tipText is null.
        if (fragment.tipText != null)
            fragment.tipText.setText(fragment.getString(R.string.vinscan_download_tip, new Object[]{fragment.vinScanDownloadValue}));
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        if (fragment.tipText != null)
            fragment.tipText.setText((new StringBuilder()).append(bundle.getString("ini_title")).append(bundle.getString("ini_text")).toString());
    }
}
