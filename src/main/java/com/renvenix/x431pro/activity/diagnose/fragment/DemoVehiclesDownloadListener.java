/*
 * Download listener that writes status text into the demo vehicles fragment's tip view. Each
 * callback does nothing when the tip view is null.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.download.DownloadListener;

final class DemoVehiclesDownloadListener implements DownloadListener {
    final DemoVehiclesInfoFragment fragment;

    DemoVehiclesDownloadListener(DemoVehiclesInfoFragment demoVehiclesInfoFragment) {
        this.fragment = demoVehiclesInfoFragment;
    }

    @Override // com.renvenix.x431pro.module.download.DownloadListener
    public final void onDownloadState(int state) {
        if (this.fragment.tipTextView != null) {
            // The state value is not used. Every state shows the same vinscan_download_tip text,
            // filled in with the fragment's downloadName.
            this.fragment.tipTextView.setText(this.fragment.getString(R.string.vinscan_download_tip, this.fragment.downloadName));
        }
    }

    @Override // com.renvenix.x431pro.module.download.DownloadListener
    public final void onDownloadInfo(Bundle bundle) {
        if (this.fragment.tipTextView != null) {
            // The title and text are joined with no separator. Bundle.getString returns null for a
            // missing key, so that key appears as "null".
            this.fragment.tipTextView.setText(bundle.getString("ini_title") + bundle.getString("ini_text"));
        }
    }
}
