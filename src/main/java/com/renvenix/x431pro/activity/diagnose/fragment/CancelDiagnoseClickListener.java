/*
 * Closes the diagnosis dialog, drops any queued 8448 handler message and ends the diagnosis
 * through finishDiagnose(false).
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

final class CancelDiagnoseClickListener implements View.OnClickListener {
    final BaseAIDiagnoseFragment fragment;

    CancelDiagnoseClickListener(BaseAIDiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.diagnoseDialog.dismiss();
        // The message is removed before finishDiagnose runs, so a queued 8448 cannot fire after
        // the diagnosis ends.
        this.fragment.handler.removeMessages(8448);
        this.fragment.finishDiagnose(false);
    }
}
