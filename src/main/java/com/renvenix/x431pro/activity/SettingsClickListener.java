/*
 * Forwards the tap to the presenter's settings opener, reading the presenter from the stored
 * activity at click time.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    SettingsClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.openSettings();
    }
}
