/*
 * Progress dialog for one TPMS download that also answers the skip prompt, using the owner's
 * downloadFinished flag to decide whether to reappear.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import android.content.Context;

import com.renvenix.x431pro.activity.upgrade.listener.DownloadCallback;
import com.renvenix.x431pro.widget.dialog.DownloadProgressDialog;

final class TpmsDownloadDialog extends DownloadProgressDialog {
    final DownloadCallback callback;
    final TpmsUpgrader owner;

    TpmsDownloadDialog(TpmsUpgrader upgrader, Context context, DownloadCallback callback) {
        super(context);
        this.owner = upgrader;
        this.callback = callback;
    }

    @Override
    public final void onSkipChoice(boolean skip) {
        // Choosing to skip calls onSkipped. Declining reshows this dialog only while the owner's
        // download is still running; once the listener sets downloadFinished, it stays closed.
        if (skip) {
            this.callback.onSkipped();
        } else if (!this.owner.downloadFinished) {
            show();
        }
    }
}
