/*
 * Lets the user pick one vehicle from the result bundle and opens the chosen package id with the
 * activity, VIN and failure flag of the DiagnoseCallback that created it.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.widget.dialog.VehicleInfoDialog;

final class VehicleSelectDialog extends VehicleInfoDialog {
    final DiagnoseCallback parent;

    VehicleSelectDialog(DiagnoseCallback diagnoseCallback, Context context, Bundle bundle) {
        super(context, bundle);
        parent = diagnoseCallback;
    }

    @Override
    public final void onSelected(String packageID) {
        Logger.debug("mingyu", "--onConfirmClick-packageID:".concat(String.valueOf(packageID)));
        CloudVehicleHelper.openVehicleByAutoCode(parent.activity, packageID, parent.vin, parent.finishOnFail);
    }

    /**
     * Cancelling only logs; no vehicle is opened.
     */
    @Override
    public final void onCancel() {
        Logger.debug("mingyu", "--onCancelClick-");
    }
}
