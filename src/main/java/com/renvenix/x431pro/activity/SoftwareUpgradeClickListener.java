/*
 * Forwards the tap to the presenter's software-upgrade opener, reading the presenter from the
 * stored activity on every click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class SoftwareUpgradeClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    SoftwareUpgradeClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.openSoftwareUpgrade();
    }
}
