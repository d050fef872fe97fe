package com.renvenix.x431pro.activity.tpms.fragment;

import android.view.View;

/**
 * Switches the navigation to tab index 3.
 */
final class NavigateClickListener implements View.OnClickListener {
    final TpmsSoftinfoFragment fragment;

    NavigateClickListener(TpmsSoftinfoFragment tpmsSoftinfoFragment) {
        this.fragment = tpmsSoftinfoFragment;
    }

    public final void onClick(View view) {
        this.fragment.navigation.selectTab(3);
    }
}
