/*
 * Handles a tap on a row's checkbox: it flips that row's selection whatever the selection mode,
 * then tells the adapter's callback that the selection changed.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

/** 选中checkbox 的事件监听器 */
final class SelectClickListener implements View.OnClickListener {
    final int position;
    final VehicleHistoryAdapter adapter;

    SelectClickListener(final VehicleHistoryAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        adapter.toggleSelection(position);
        adapter.listener.onSelectionChanged();
    }
}
