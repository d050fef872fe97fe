/*
 * Dismisses the given confirm dialog on tap and does nothing else, so the background diagnosis
 * screen stays as it was.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

/** Stays on the background diagnosis screen. */
final class CancelListener implements View.OnClickListener {
    final BackgroundDiagFragment fragment;
    final ConfirmDialog dialog;

    CancelListener(BackgroundDiagFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
