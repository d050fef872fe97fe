/*
 * Forwards the tap to the presenter's remote-diagnose start, reading the presenter from the stored
 * activity on every click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class RemoteDiagnoseClickListener implements View.OnClickListener {
    final HomePageActivityNew activity;

    RemoteDiagnoseClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override
    public final void onClick(View v) {
        activity.presenter.startRemoteDiagnose();
    }
}
