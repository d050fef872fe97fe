/*
 * Expands or collapses one package group in the upgrade list, depending on whether it was open
 * when its row was bound.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.view.View;

/** Opens or closes a package's divisions. */
final class UpgradeExpandListener implements View.OnClickListener {
    final UpgradeListAdapter adapter;
    final UpgradeListAdapter.UpgradeViewHolder holder;
    final boolean expanded;
    final int groupPosition;

    UpgradeExpandListener(UpgradeListAdapter adapter, UpgradeListAdapter.UpgradeViewHolder holder, boolean expanded,
            int groupPosition) {
        this.adapter = adapter;
        this.holder = holder;
        this.expanded = expanded;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        // The adapter may not be attached to an expandable list view; in that case the tap does
        // nothing.
        if (adapter.listView == null) {
            return;
        }
        // Because the flag is fixed at bind time, the row must be rebound after a toggle for the
        // next tap to reverse it.
        if (expanded) {
            adapter.listView.collapseGroup(groupPosition);
        } else {
            adapter.listView.expandGroup(groupPosition);
        }
    }
}
