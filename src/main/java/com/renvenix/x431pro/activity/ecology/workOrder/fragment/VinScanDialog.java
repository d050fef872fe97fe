/*
 * VIN entry dialog for VehicleElectronicCheckFragment. Scanning closes the dialog only if the
 * scanner starts; otherwise it shows a message and the dialog stays open. A confirmed VIN is
 * stored on the fragment and written into its vehicle info, and then the check continues. Skipping
 * does nothing.
 */
package com.renvenix.x431pro.activity.ecology.workOrder.fragment;

import android.content.Context;

import com.renvenix.base.util.DeviceUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.VinEntryDialog;

final class VinScanDialog extends VinEntryDialog {

    final VehicleElectronicCheckFragment fragment;

    VinScanDialog(VehicleElectronicCheckFragment vehicleElectronicCheckFragment, Context context, String title) {
        super(context, title);
        fragment = vehicleElectronicCheckFragment;
    }

    @Override
    public final void onScan() {
        if (DeviceUtils.startScan(fragment.getActivity(), 4865, 0)) {
            closeDialog();
        } else {
            AppUtils.showMessage(fragment.getActivity(), fragment.getActivity().getString(R.string.vin_scanapk));
        }
    }

    @Override
    public final void onVinConfirmed(String vin) {
        fragment.vin = vin;
        // Vehicle info is updated only when it already exists; continueCheck runs in both cases.
        if (fragment.vehicleInfo != null) {
            fragment.updateVehicleInfo();
        }
        fragment.continueCheck();
    }

    @Override
    public final void onSkip() {

    }
}
