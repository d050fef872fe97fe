package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

/** Keeps the AI diagnosis running: only closes the exit question. */
final class NoClickListener implements View.OnClickListener {
    final BaseAIDiagnoseFragment fragment;

    NoClickListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.errorDialog.dismiss();
    }
}
