/*
 * Handles a tap on a history row's diagnose button: while the adapter is in selection mode it
 * flips that row's selection, otherwise it reports the row position to the adapter's callback, if
 * one is set.
 */
package com.renvenix.x431pro.activity.history.adapter;

import android.view.View;

/** 进入诊断的事件监听器 */
final class DiagnoseClickListener implements View.OnClickListener {
    /** 诊断位置 */
    final int position;
    final VehicleHistoryAdapter adapter;

    DiagnoseClickListener(final VehicleHistoryAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(final View v) {
        if (adapter.selectionMode) {
            adapter.toggleSelection(position);
        } else {
            if (adapter.listener != null) {
                adapter.listener.onDiagnoseClick(position);
            }
        }
    }
}
