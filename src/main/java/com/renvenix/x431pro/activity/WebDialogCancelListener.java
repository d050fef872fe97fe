/*
 * Cancelling the dialog reports a null result to the web fragment's deliverFileChooserResult.
 */
package com.renvenix.x431pro.activity;

import android.content.DialogInterface;

final class WebDialogCancelListener implements DialogInterface.OnCancelListener {
    final NormalWebFragment webFragment;

    WebDialogCancelListener(NormalWebFragment baseFragment) {
        this.webFragment = baseFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.webFragment.deliverFileChooserResult(null);
    }
}
