/*
 * Closes ADShowActivity by finishing it when the bound view is clicked.
 */
package com.renvenix.x431pro.module.ad;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ADShowActivity activity;

    CloseClickListener(ADShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
