/*
 * Click handler that only dismisses the VehiclesInfoFragment's infoDialog, so infoDialog must be
 * set before any click arrives.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class DismissClickListener implements android.view.View.OnClickListener {
    final VehiclesInfoFragment fragment;

    DismissClickListener(VehiclesInfoFragment vehiclesinfofragment) {
        fragment = vehiclesinfofragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.infoDialog.dismiss();
    }
}
