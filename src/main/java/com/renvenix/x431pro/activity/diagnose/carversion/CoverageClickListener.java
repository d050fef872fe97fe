/*
 * Handles taps on a version row's coverage tab by asking the owning SelectSoftVersionFragment for
 * content type 3 for that row. The returned text is not used, htmlMode and tab styling stay
 * unchanged, and nothing happens when the adapter's callback is another kind of object.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.SelectSoftVersionFragment;

final class CoverageClickListener implements
        android.view.View.OnClickListener {
    final VersionListAdapter adapter;
    final int position;

    CoverageClickListener(VersionListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback instanceof SelectSoftVersionFragment) {
            ((SelectSoftVersionFragment) adapter.callback).getHtmlContent(
                    position, 3);
        }
    }
}
