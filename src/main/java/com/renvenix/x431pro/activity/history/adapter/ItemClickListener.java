/*
 * Handles a tap on a history row's background: in selection mode the tap toggles that row's
 * selection instead of opening it, otherwise the position goes to the callback's onItemClick when
 * a callback exists.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

/** 进入诊断记录明细的事件监听器 */
final class ItemClickListener implements View.OnClickListener {
    final int position;
    final VehicleHistoryAdapter adapter;

    ItemClickListener(final VehicleHistoryAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        if (adapter.selectionMode) {
            adapter.toggleSelection(position);
        } else {
            if (adapter.listener != null) {
                adapter.listener.onItemClick(position);
            }
        }
    }
}
