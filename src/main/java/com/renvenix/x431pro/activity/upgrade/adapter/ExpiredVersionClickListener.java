/*
 * Asks the screen, through the adapter's callback, to show the other versions of one expired
 * package at its list position.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.view.View;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;

/** Asks the screen for the other versions of an expired package. */
final class ExpiredVersionClickListener implements View.OnClickListener {
    final ExpiredUpgradeAdapter adapter;
    final PadSoftInfo soft;
    final int position;

    ExpiredVersionClickListener(ExpiredUpgradeAdapter adapter, PadSoftInfo soft, int position) {
        this.adapter = adapter;
        this.soft = soft;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped, so only one version request starts at a time.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        // Only the package id is sent, not the whole package, along with the row position and the
        // tapped view.
        adapter.callback.onVersionClick(v, soft.getSoftId(), position);
    }
}
