package com.renvenix.x431pro.activity.diagnose;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;

/** The software check of the VIN is over: a vehicle still missing make, model or year asks for them in the plate dialog. */
final class VinQueryCallback implements UpgradeCallback {

    final IMReadinessFragment fragment;

    VinQueryCallback(IMReadinessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        IMReadinessFragment f = this.fragment;
        if (f.isAdded() && (TextUtils.isEmpty(f.brand) || TextUtils.isEmpty(f.model) || TextUtils.isEmpty(f.year))) {
            f.showPlateInputDialog(f.serviceResetText, f.brand, f.model, f.year);
        }
    }

    @Override
    public final void onUpgradeResult(String packageId, int result) {
        onReady();
    }
}
