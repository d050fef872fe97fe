package com.renvenix.x431pro.activity.WebRemote.adapter;

import android.view.View;

/** The remote button of a recent-vehicle row: tells the adapter's listener which row. */
final class RecordClickListener implements View.OnClickListener {
    private final RecentRecordAdapter adapter;
    private final int position;

    RecordClickListener(RecentRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
