package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

/** Confirms clearing the fault codes: the vehicle software gets the clear answer to its emissions data page. */
final class ClearConfirmListener implements View.OnClickListener {

    final EnvironmentalProtectionDataFragment fragment;

    ClearConfirmListener(EnvironmentalProtectionDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.diagnoseController.sendFeedbackCommand("82", new byte[]{0x01});
    }
}
