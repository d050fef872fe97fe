/*
 * VIN entry dialog for an AutoBackgroundDiagnoseFragment. Scan tries DeviceUtils.startScan with
 * request code 4867 and closes the dialog if the scan starts. If the scan cannot start, it shows a
 * tip and reports status 1, the same status that Skip reports. A confirmed VIN is stored on the
 * fragment before the device connection starts.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.VinEntryDialog;

final class VinScanDialogCallback extends VinEntryDialog {
    final AutoBackgroundDiagnoseFragment fragment;

    VinScanDialogCallback(AutoBackgroundDiagnoseFragment autobackgrounddiagnosefragment, Context context, String s) {
        super(context, s);
        fragment = autobackgrounddiagnosefragment;
    }

    @Override
    public final void onScan() {
        if (!DeviceUtils.startScan(fragment.getActivity(), 4867, 0)) {
            AppUtils.showTip(fragment.getActivity(), fragment.getActivity().getString(R.string.vin_scanapk));
            fragment.notifyStatus(1, "");
            return;
        } else {
            closeDialog();
            return;
        }
    }

    @Override
    public final void onSkip() {
        fragment.notifyStatus(1, "");
    }

    @Override
    public final void onVinConfirmed(String s) {
        fragment.vin = s;
        // vin is stored on the fragment before connectDevice is called.
        fragment.connectDevice();
        // vinInputDialog is a fragment field and is closed only when set, after the connection has
        // been started.
        if (fragment.vinInputDialog != null)
            fragment.vinInputDialog.closeDialog();
    }
}
