/*
 * Dialog for typing or scanning a VIN: a confirmed VIN becomes the global
 * DiagnoseConstants.VIN_CODE, is passed to the VinCallback, and clears the owner helper's dialog
 * reference.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.app.Activity;
import android.content.Context;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.VinEntryDialog;

public final class VinScanDialog extends VinEntryDialog {
    final Activity activity;
    final CloudVehicleHelper.VinCallback callback;
    final CloudVehicleHelper owner;
    final int requestCode;

    public VinScanDialog(CloudVehicleHelper owner, Context context, String vin, CloudVehicleHelper.VinCallback callback, Activity activity, int requestCode) {
        super(context, vin);
        this.owner = owner;
        this.callback = callback;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void onVinConfirmed(String vin) {
        // The global is set before the callback runs, so code the callback starts already reads
        // the new VIN.
        DiagnoseConstants.VIN_CODE = vin;
        this.callback.onVinSelected(vin);
        if (this.owner.dialog != null) {
            this.owner.dialog = null;
        }
    }

    @Override
    public final void onSkip() {
    }

    @Override
    public final void onScan() {
        // If the scan app cannot be launched with requestCode, a tip is shown and the dialog stays
        // open; otherwise the dialog closes.
        if (!DeviceUtils.launchScanApp(this.activity, this.requestCode, 0)) {
            AppUtils.showTip(this.activity, this.activity.getString(R.string.vin_scanapk));
            return;
        }
        closeDialog();
    }
}
