/*
 * Carries the activity and VIN from CloudVehicleHelper.showDiagnoseAuth into the diagnosis
 * callbacks, then routes the identified vehicle either to a selection dialog or straight to
 * openVehicleByAutoCode.
 */
package com.renvenix.x431pro.module.cloud.model;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseResultListener;
import com.renvenix.x431pro.utils.AppUtils;

final class DiagnoseCallback implements DiagnoseResultListener {
    final Activity activity;
    final boolean finishOnFail;
    final CloudVehicleHelper owner;
    final String vin;

    DiagnoseCallback(CloudVehicleHelper owner, Activity activity, String vin) {
        this.owner = owner;
        this.activity = activity;
        this.vin = vin;
        // Fixed to false, so launches from this callback never press back when the software is not
        // purchased.
        this.finishOnFail = false;
    }

    @Override
    public final void onDiagnoseReady() {
        // Inside DiagnoseActivity the global VIN is pushed into it; otherwise DiagnoseActivity is
        // opened with the VIN in a VIN_INFO bundle.
        if (this.activity instanceof DiagnoseActivity) {
            AppUtils.updateVinCode(this.activity, DiagnoseConstants.VIN_CODE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("VIN_CODE", DiagnoseConstants.VIN_CODE);
        AppUtils.openActivity(this.activity, DiagnoseActivity.class, new Intent().putExtra("VIN_INFO", bundle));
    }

    @Override
    public final void onResult(Bundle bundle) {
        // More than one entry in vehicles_list lets the user choose; with one entry or no list,
        // the bundle's autoCode is opened directly.
        if (bundle.containsKey("vehicles_list") && bundle.getParcelableArrayList("vehicles_list").size() > 1) {
            new VehicleSelectDialog(this, this.activity, bundle).show();
            return;
        }
        CloudVehicleHelper.openVehicleByAutoCode(this.activity, bundle.getString("autoCode"), this.vin, this.finishOnFail);
    }
}
