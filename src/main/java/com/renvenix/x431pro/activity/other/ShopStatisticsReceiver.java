/*
 * Receiver that, on the notifyShopStatisticsChanged action, reads the shopStatistics count from
 * preferences (0 when unset) and sets it as the tip number on the fragment's toolbar item.
 */
package com.renvenix.x431pro.activity.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.common.config.PreferenceHelper;

final class ShopStatisticsReceiver extends BroadcastReceiver {
    final OtherFragment fragment;

    ShopStatisticsReceiver(OtherFragment otherFragment) {
        this.fragment = otherFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("notifyShopStatisticsChanged")) {
            int i = PreferenceHelper.getInstance(this.fragment.getActivity()).getInt("shopStatistics", 0);
            // If toolbarItem is not set yet, the count is dropped rather than kept for later.
            if (this.fragment.toolbarItem != null) {
                this.fragment.toolbarItem.setTipNum(i);
            }
        }
    }
}
