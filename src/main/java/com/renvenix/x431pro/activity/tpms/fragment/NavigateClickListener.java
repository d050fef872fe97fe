/*
 * Click handler that casts the fragment's host activity to BaseActivity before calling goBack, so
 * the host must be a BaseActivity.
 */
package com.renvenix.x431pro.activity.tpms.fragment;

import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;

/**
 * Leaves the page, as its Back label says.
 */
final class NavigateClickListener implements View.OnClickListener {
    final TpmsSoftinfoFragment fragment;

    NavigateClickListener(TpmsSoftinfoFragment tpmsSoftinfoFragment) {
        this.fragment = tpmsSoftinfoFragment;
    }

    public final void onClick(View view) {
        ((BaseActivity) this.fragment.getActivity()).goBack();
    }
}
