package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

/** Leaves the fault codes as they are: the clear and report buttons stay usable. */
final class CancelClickListener implements View.OnClickListener {

    final EnvironmentalProtectionDataFragment fragment;

    CancelClickListener(EnvironmentalProtectionDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.resetBottomRightEnable(0, true);
    }
}
