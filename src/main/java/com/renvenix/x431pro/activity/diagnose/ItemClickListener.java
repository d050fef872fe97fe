package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

/** The confirm button of the study replay tip; the dialog closes itself and nothing else follows. */
final class ItemClickListener implements View.OnClickListener {
    final CarIconGridClickListener outer;

    ItemClickListener(CarIconGridClickListener listener) {
        outer = listener;
    }

    @Override
    public final void onClick(View v) {
    }
}
