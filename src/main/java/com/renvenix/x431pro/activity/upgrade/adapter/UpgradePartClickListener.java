package com.renvenix.x431pro.activity.upgrade.adapter;

import android.view.View;

/** A tap beside the version field counts as a tap on it. */
final class UpgradePartClickListener implements View.OnClickListener {
    final UpgradeListAdapter adapter;
    final UpgradeListAdapter.UpgradeViewHolder holder;

    UpgradePartClickListener(UpgradeListAdapter adapter, UpgradeListAdapter.UpgradeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.upgradeVersion.performClick();
    }
}
