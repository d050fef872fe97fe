/*
 * Passes the captured row position to the callback's deleteSoft when a version row's delete button
 * is tapped; callback must be set.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

final class SelectPositionListener implements View.OnClickListener {
    final CarVersionAdapter adapter;
    final int position;

    SelectPositionListener(CarVersionAdapter carVersionAdapter, int position) {
        adapter = carVersionAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.deleteSoft(position);
    }

}
