/*
 * When the timer fires, sends status 86 with 00 followed by the dialog's report code text, then
 * dismisses the dialog.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import java.util.TimerTask;

final class SessionTimeoutTask extends TimerTask {
    final ReportUploadDialog dialog;

    SessionTimeoutTask(ReportUploadDialog reportUploadDialog) {
        this.dialog = reportUploadDialog;
    }

    @Override
    public final void run() {
        this.dialog.statusSender.send("86", "00" + this.dialog.reportCode.toString());
        this.dialog.dismiss();
    }
}
