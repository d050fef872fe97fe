/*
 * Forwards a tap on a version's coverage tab to the SelectSoftVersionFragment callback as a
 * request for content type 3 at the captured position; with any other callback the tap does
 * nothing.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;

final class CoverageClickListener implements View.OnClickListener {
    final CarVersionAdapter adapter;
    final int position;

    CoverageClickListener(CarVersionAdapter carVersionAdapter, int position) {
        adapter = carVersionAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback instanceof SelectSoftVersionFragment) {
            ((SelectSoftVersionFragment) adapter.callback).getHtmlContent(position, 3);
        }
    }

}
