/*
 * Handler for the codes 8704 and 8705 that DownloadResultCallback sends to fragment.handler. 8704
 * shows a tip naming softName. 8705 hides the download dialog, shows a success tip and calls
 * updateView.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.diag.R;

final class VehiclesInfoDownloadHandler extends Handler {
    final VehiclesInfoFragment fragment;

    VehiclesInfoDownloadHandler(VehiclesInfoFragment vehiclesinfofragment) {
        super();
        fragment = vehiclesinfofragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // A detached fragment gets no updates, matching the isAdded check in the sender.
        if (!fragment.isAdded())
            return;
        switch (message.what) {
            case 8704:
                VehiclesInfoFragment.showDownloadTip(fragment, fragment.getString(R.string.soft_download_tip, new Object[]{
                    fragment.softName
                }));
                break;

            case 8705:
                VehiclesInfoFragment.hideDownloadDialog(fragment);
                VehiclesInfoFragment.showDownloadTip(fragment, fragment.getString(R.string.soft_download_ok_tip, new Object[]{
                    fragment.softName
                }));
                // updateView runs last, after the dialog is hidden and the tip is shown.
                fragment.updateView();
                break;
        }
    }
}
