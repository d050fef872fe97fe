/*
 * Resets and closes a CopyProgressDialog when its close button is pressed, so that the next time
 * the dialog is shown it starts from zero.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.TextView;

import com.renvenix.x431pro.activity.GDApplication;

final class CopyProgressCloseListener implements View.OnClickListener {
    final CopyProgressDialog dialog;

    CopyProgressCloseListener(CopyProgressDialog copyProgressDialog) {
        this.dialog = copyProgressDialog;
    }

    public final void onClick(View view) {
        this.dialog.dismiss();
        this.dialog.progressBar.setProgress(0);
        // Picks the same label that getProgressText returns for the current theme, so the visible
        // label is the one reset.
        TextView progressText = GDApplication.isThrottleTheme() ? this.dialog.rightProgressTextView : this.dialog.progressTextView;
        progressText.setText("0%");
    }
}
