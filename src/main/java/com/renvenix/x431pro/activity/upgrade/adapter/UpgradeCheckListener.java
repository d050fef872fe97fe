/*
 * Keeps a package's checked flag in step with its row checkbox, then refreshes the list and tells
 * the screen.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.widget.CompoundButton;

import com.renvenix.x431pro.module.upgrade.model.PadSoftInfo;

/** Writes a row's tick into its package and tells the screen. */
final class UpgradeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final UpgradeListAdapter adapter;
    final PadSoftInfo soft;

    UpgradeCheckListener(UpgradeListAdapter adapter, PadSoftInfo soft) {
        this.adapter = adapter;
        this.soft = soft;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        soft.setChecked(isChecked);
        // The list is redrawn before the callback runs, so rows already show the new state when
        // the screen reacts.
        adapter.notifyDataSetChanged();
        adapter.callback.onCheckChanged();
    }
}
