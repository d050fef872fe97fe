package com.renvenix.x431pro.activity.ecology.pickup.fragment;

import android.os.Bundle;

import com.renvenix.x431pro.activity.diagnose.container.DiagnoseResultListener;

/** The car found for a scanned VIN (or none) opens the reception page. */
final class VinQueryCallback implements DiagnoseResultListener {
    final ScanVinPlateFragment fragment;

    VinQueryCallback(ScanVinPlateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Bundle bundle) {
        fragment.onCarInfoResult(bundle);
    }

    @Override
    public void onFailed() {
        fragment.onCarInfoResult(null);
    }
}
