/*
 * Confirm/cancel handler for the file-choosing fragment: confirming sends one feedback message
 * through the fragment's diagnoseFeedback. Cancelling leaves the fragment untouched and sends
 * nothing.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import com.renvenix.x431pro.widget.dialog.DialogHelper;

final class ChooseFileActionCallback extends DialogHelper {

    final ChooseFileFragment fragment;

    ChooseFileActionCallback(ChooseFileFragment owner) {
        super();
        fragment = owner;
    }

    @Override // com.renvenix.x431pro.widget.dialog.DialogHelper
    public final void onCancel() {
    }

    @Override // com.renvenix.x431pro.widget.dialog.DialogHelper
    public final void onConfirm() {
        fragment.diagnoseFeedback.sendFeedback("68", "00", 3);
    }
}
