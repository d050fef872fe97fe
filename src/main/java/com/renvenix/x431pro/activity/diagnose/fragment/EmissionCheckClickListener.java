/*
 * Click listener that opens the emission check fragment's license plate dialog, whatever view was
 * clicked.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class EmissionCheckClickListener implements View.OnClickListener {
    final EmissionCheckResultFragment fragment;

    EmissionCheckClickListener(EmissionCheckResultFragment emissionCheckResultFragment) {
        this.fragment = emissionCheckResultFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.showLicensePlateDialog();
    }
}
