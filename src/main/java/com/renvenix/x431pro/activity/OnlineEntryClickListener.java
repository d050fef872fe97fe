/*
 * Passes the tap to the presenter's online-entry start, reading the presenter from the stored
 * activity at click time.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class OnlineEntryClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    OnlineEntryClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.startOnlineEntry();
    }
}
