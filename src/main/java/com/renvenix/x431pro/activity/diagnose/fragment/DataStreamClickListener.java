/*
 * Forwards any click to the fragment's selectDataStream and ignores which view was clicked.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class DataStreamClickListener implements View.OnClickListener {
    final DataStreamShowFragment fragment;

    DataStreamClickListener(DataStreamShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectDataStream();
    }
}
