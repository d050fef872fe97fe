/*
 * Click handler that swaps the soft-info page for the TPMS gun binding fragment by passing that
 * class's name to replaceFragment.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import android.view.View;

final class BindFragmentClickListener implements View.OnClickListener {
    final TpmsSoftinfoFragment fragment;

    BindFragmentClickListener(TpmsSoftinfoFragment tpmsSoftinfoFragment) {
        this.fragment = tpmsSoftinfoFragment;
    }

    public final void onClick(View view) {
        this.fragment.replaceFragment(TpmsgunBindFragment.class.getName());
    }
}
