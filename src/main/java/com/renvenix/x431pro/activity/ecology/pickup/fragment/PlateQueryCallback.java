package com.renvenix.x431pro.activity.ecology.pickup.fragment;

import android.os.Bundle;

import com.renvenix.x431pro.module.callback.ActionCallback;

/** The VIN found for a scanned plate (or none) goes on to the car look-up of the reception. */
final class PlateQueryCallback implements ActionCallback {
    final ScanVinPlateFragment fragment;

    PlateQueryCallback(ScanVinPlateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        fragment.onCarInfoResult(bundle);
    }

    @Override
    public void onFailure(int code) {
        fragment.onCarInfoResult(null);
    }
}
