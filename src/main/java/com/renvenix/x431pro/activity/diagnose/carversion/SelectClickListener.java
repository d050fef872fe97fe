/*
 * Forwards a tap on a version row's delete button to the adapter's callback as onDeleteClick, with
 * the position captured when the row was bound.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.view.View;

final class SelectClickListener implements android.view.View.OnClickListener {
    final VersionListAdapter adapter;
    final int position;

    SelectClickListener(VersionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onDeleteClick(position);
    }
}
