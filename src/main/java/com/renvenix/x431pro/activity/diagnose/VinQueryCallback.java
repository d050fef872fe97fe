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
        if (this.fragment.isAdded() && (TextUtils.isEmpty(this.fragment.brand) || TextUtils.isEmpty(this.fragment.model) || TextUtils.isEmpty(this.fragment.year))) {
            this.fragment.showPlateInputDialog(this.fragment.serviceResetText, this.fragment.brand, this.fragment.model, this.fragment.year);
        }
    }

    @Override
    public final void onUpgradeResult(String packageId, int result) {
        onReady();
    }
}
