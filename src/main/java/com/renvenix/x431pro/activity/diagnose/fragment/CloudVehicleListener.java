package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.module.callback.ActionCallback;

/** Takes the cloud's answer about the VIN's vehicle and goes on to its software package. */
final class CloudVehicleListener implements ActionCallback {
    final AutoBackgroundDiagnoseFragment fragment;
    /** True when the VIN came with the request; unknown to the cloud, it is then read from the vehicle. */
    final boolean vinFromRequest;

    CloudVehicleListener(AutoBackgroundDiagnoseFragment fragment, boolean vinFromRequest) {
        this.fragment = fragment;
        this.vinFromRequest = vinFromRequest;
    }

    @Override
    public void onSuccess(Bundle data) {
        if (!fragment.isAdded()) {
            return;
        }
        if (!TextUtils.isEmpty(data.getString("autoCode"))) {
            fragment.packageId = data.getString("autoCode");
        }
        fragment.brand = data.getString("carBrand", fragment.brand);
        fragment.model = data.getString("diag_car_model", fragment.model);
        fragment.year = data.getString("year", fragment.year);
        if (TextUtils.isEmpty(fragment.plate)) {
            fragment.plate = data.getString("plate", "");
        }
        fragment.chooseSoftPackage();
    }

    @Override
    public void onFailure(int code) {
        if (!fragment.isAdded()) {
            return;
        }
        if (vinFromRequest) {
            fragment.connectDevice();
        } else {
            fragment.chooseSoftPackage();
        }
    }
}
