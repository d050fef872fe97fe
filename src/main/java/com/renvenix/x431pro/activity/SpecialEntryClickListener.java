/*
 * Forwards the tap to the presenter's special-entry start, reading the presenter from the stored
 * activity on every click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class SpecialEntryClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    SpecialEntryClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.startSpecialEntry();
    }
}
