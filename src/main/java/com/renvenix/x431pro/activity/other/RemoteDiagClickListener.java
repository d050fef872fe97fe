/*
 * On each click, builds a new HomePagePresenter around the owning activity and calls
 * startRemoteDiagnose; no presenter is kept between clicks.
 */
package com.renvenix.x431pro.activity.other;

import android.view.View;

import com.renvenix.x431pro.activity.HomePagePresenter;

/** Starts the remote diagnosis. */
final class RemoteDiagClickListener implements View.OnClickListener {
    final OtherActivityForPhoenixPro activity;

    RemoteDiagClickListener(OtherActivityForPhoenixPro otherActivityForPhoenixPro) {
        this.activity = otherActivityForPhoenixPro;
    }

    @Override
    public final void onClick(View view) {
        new HomePagePresenter(this.activity).startRemoteDiagnose();
    }
}
