package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

/** Closes the error dialog of the AI diagnosis and clears its main view. */
final class ErrorConfirmClickListener implements View.OnClickListener {
    final BaseAIDiagnoseFragment fragment;

    ErrorConfirmClickListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.errorDialog != null) {
            fragment.errorDialog.dismiss();
        }
        fragment.showDiagnoseMain(true);
    }
}
