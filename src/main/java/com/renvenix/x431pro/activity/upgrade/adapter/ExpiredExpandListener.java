/*
 * Toggles one group of the expired-package list, choosing collapse or expand from the state
 * captured when the row was bound.
 */
package com.renvenix.x431pro.activity.upgrade.adapter;

import android.view.View;

/** Opens or closes an expired package's divisions. */
final class ExpiredExpandListener implements View.OnClickListener {
    final ExpiredUpgradeAdapter adapter;
    final boolean expanded;
    final int groupPosition;

    ExpiredExpandListener(ExpiredUpgradeAdapter adapter, boolean expanded, int groupPosition) {
        this.adapter = adapter;
        this.expanded = expanded;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        // Without an attached list view there is nothing to toggle, so the tap is ignored.
        if (adapter.listView == null) {
            return;
        }
        // The expanded flag is the state at bind time, so each tap flips the group from that
        // state.
        if (expanded) {
            adapter.listView.collapseGroup(groupPosition);
        } else {
            adapter.listView.expandGroup(groupPosition);
        }
    }
}
