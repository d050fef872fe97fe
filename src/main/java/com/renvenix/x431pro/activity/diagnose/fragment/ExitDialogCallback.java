/*
 * Sends feedback "68" with "00" and 3 when the negative button is pressed.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.widget.dialog.LoadingDialog2;

final class ExitDialogCallback extends LoadingDialog2 {
    final ChooseFileFragment fragment;

    ExitDialogCallback(ChooseFileFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onNegativeClick() {
        this.fragment.diagnoseFeedback.sendFeedback("68", "00", 3);
    }

    /**
     * The positive button sends nothing.
     */
    @Override
    public final void onPositiveClick() {
    }
}
