/*
 * Logs the cancellation and sends feedback "68" with payload "00" and 3, the same call
 * ExitDialogCallback makes from its negative button.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.common.utils.LogUtils;

final class CancelExitClickListener implements View.OnClickListener {
    final ChooseFileFragment fragment;

    CancelExitClickListener(ChooseFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        LogUtils.debug("ChooseFileFragment", "cancel exit.");
        this.fragment.diagnoseFeedback.sendFeedback("68", "00", 3);
    }
}
