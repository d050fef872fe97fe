/*
 * Ignores clicks, and the fragment it holds is never read.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final DataStreamShowFragment fragment;

    NoOpClickListener(DataStreamShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
    }
}
