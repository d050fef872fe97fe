/*
 * When the timer fires, sends status 86 with ff through the dialog's status sender, then dismisses
 * the dialog.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import java.util.TimerTask;

final class SessionAbortTask extends TimerTask {
    final ReportUploadDialog dialog;

    SessionAbortTask(ReportUploadDialog reportUploadDialog) {
        this.dialog = reportUploadDialog;
    }

    @Override
    public final void run() {
        this.dialog.statusSender.send("86", "ff");
        this.dialog.dismiss();
    }
}
