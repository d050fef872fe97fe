/*
 * Hands a tapped expired package to the adapter's callback, together with the tapped view, for
 * example so the screen can place a menu beside it.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.view.View;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;

/** Passes an expired package and its more button to the screen. */
final class ExpiredUpgradeMoreListener implements View.OnClickListener {
    final ExpiredUpgradeAdapter adapter;
    final PadSoftInfo soft;
    final ExpiredUpgradeAdapter.ExpiredViewHolder holder;

    ExpiredUpgradeMoreListener(ExpiredUpgradeAdapter adapter, PadSoftInfo soft, ExpiredUpgradeAdapter.ExpiredViewHolder holder) {
        this.adapter = adapter;
        this.soft = soft;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A second tap that follows too quickly is dropped, so the screen reacts only once to a
        // double tap.
        if (AppUtils.isFastDoubleClick()) {
            return;
        }
        // The tapped view goes along with the package so the screen knows where the tap happened.
        adapter.callback.onDocumentClick(soft, v);
    }
}
