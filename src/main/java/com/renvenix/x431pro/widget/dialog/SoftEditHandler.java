/*
 * Receives the message SoftLoadRunnable sends after sorting, then builds the candidate adapter,
 * installs it and the click listener on the dialog's grid, and hides the progress layout.
 */
package com.renvenix.x431pro.widget.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/** Shows SoftEditDialog's sorted candidates in the lower grid and hides the progress circle. */
final class SoftEditHandler extends Handler {
    final SoftEditDialog dialog;

    SoftEditHandler(SoftEditDialog dialog) {
        // Bound to the main looper, so handleMessage runs on the UI thread even when the message
        // is sent from a background thread.
        super(Looper.getMainLooper());
        this.dialog = dialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        SoftEditDialog.SoftListAdapter adapter = dialog.new SoftListAdapter(dialog.activity, dialog.candidateList);
        dialog.gridView.setAdapter(adapter);
        dialog.gridView.setOnItemClickListener(new AddedItemClickListener(dialog, adapter));
        dialog.progressLayout.setVisibility(View.GONE);
    }
}
