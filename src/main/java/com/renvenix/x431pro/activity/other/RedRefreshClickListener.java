/*
 * Handles a click in OtherActivityForRed by forwarding to its presenter field; the view argument
 * is ignored, so one instance can serve several views.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

final class RedRefreshClickListener implements View.OnClickListener {
    final OtherActivityForRed activity;

    RedRefreshClickListener(OtherActivityForRed otherActivityForRed) {
        this.activity = otherActivityForRed;
    }

    @Override
    public final void onClick(View view) {
        // Only delegates to the presenter's personal centre.
        this.activity.presenter.openPersonalCenter();
    }
}
