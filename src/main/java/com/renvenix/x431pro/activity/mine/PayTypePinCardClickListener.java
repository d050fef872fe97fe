/*
 * Opens PinCardPayFragment from PayTypeFragment's PIN-card option, with arguments that depend on
 * the purchase kind. An Austria purchase passes serialNo and softId. With isPadvHeavy and exactly
 * one package, it passes serialNo and that package's id as packageId. Any other purchase reuses
 * the fragment's own getBundle().
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.View;

import com.renvenix.x431pro.utils.db.SoftPackage;

final class PayTypePinCardClickListener implements View.OnClickListener {

    final PayTypeFragment fragment;

    PayTypePinCardClickListener(PayTypeFragment payTypeFragment) {
        this.fragment = payTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        // key and value hold the one argument that differs between the two bundle-building
        // branches, so the final put and navigation are shared.
        Bundle bundle;
        String key;
        String value;
        if (!this.fragment.isPadvHeavy) {
            if (this.fragment.isAustriaBuy) {
                bundle = new Bundle();
                bundle.putString("serialNo", this.fragment.serialNo);
                key = "softId";
                value = this.fragment.softId;
            } else {
                this.fragment.addFragment(PinCardPayFragment.class.getName(), this.fragment.getBundle());
                return;
            }
        } else if (this.fragment.softwareItems == null || this.fragment.softwareItems.size() != 1) {
            // With isPadvHeavy, a null list or one not of size one ignores the tap.
            return;
        } else {
            bundle = new Bundle();
            bundle.putString("serialNo", this.fragment.serialNo);
            key = "packageId";
            value = String.valueOf(((SoftPackage) this.fragment.softwareItems.get(0)).getSoftPackageId());
        }
        bundle.putString(key, value);
        this.fragment.addFragment(PinCardPayFragment.class.getName(), bundle);
    }
}
