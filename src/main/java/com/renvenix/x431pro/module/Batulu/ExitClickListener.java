package com.renvenix.x431pro.module.Batulu;

import android.view.View;

/** The exit button of the shop page closes it. */
final class ExitClickListener implements View.OnClickListener {
    final BatuluWebFragment fragment;

    ExitClickListener(BatuluWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
