/*
 * Handles taps on a row's more button: it checks the network through NetworkUtils using the
 * adapter's context, which must be an Activity for the cast, then drops fast repeat taps and
 * otherwise hands the item and the row's more view to the activity's document handler.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

final class UpgradeMoreListener implements View.OnClickListener {
    final UpgradeListAdapter adapter;
    final PadSoftInfo soft;
    final UpgradeListAdapter.UpgradeViewHolder holder;

    UpgradeMoreListener(UpgradeListAdapter upgradeListAdapter, PadSoftInfo bean, UpgradeListAdapter.UpgradeViewHolder viewHolder) {
        adapter = upgradeListAdapter;
        soft = bean;
        holder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // Runs before the double-click check, so the network check happens even for taps that are
        // then ignored.
        NetworkUtils.checkNetworkState((Activity) adapter.context);
        if (AppUtils.isFastDoubleClick())
            return;

        adapter.callback.onDocumentClick(soft,
                holder.upgradeMore);
    }
}
