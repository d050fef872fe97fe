package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.activity.upgrade.callback.UpgradeCallback;

/** Once the vehicle software is ready, checks that it is bought before the records lead into a diagnosis. */
final class PurchaseCallback implements UpgradeCallback {
    final RepariRecordFragment fragment;

    PurchaseCallback(RepariRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReady() {
        if (fragment.isAdded()) {
            fragment.checkPurchase();
        }
    }

    @Override
    public final void onUpgradeResult(String packageId, int result) {
    }
}
