/*
 * Forwards the tap to the presenter's traditional-entry start, reading the presenter from the
 * stored activity on every click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class TraditionalEntryClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    TraditionalEntryClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.startTraditionalEntry();
    }
}
