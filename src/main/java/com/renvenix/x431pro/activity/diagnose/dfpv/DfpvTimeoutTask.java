package com.renvenix.x431pro.activity.diagnose.dfpv;

import java.util.TimerTask;

/**
 * Records event 86 with "00" plus the feedback info, then dismisses the dialog. run() is called on
 * the scheduling Timer's thread.
 */
final class DfpvTimeoutTask extends TimerTask
{
    final DfpvDownloadDialog owner;

    DfpvTimeoutTask(DfpvDownloadDialog dfpvdownloaddialog)
    {
        super();
        owner = dfpvdownloaddialog;
    }

    @Override
    public final void run()
    {
        owner.statistics.record("86", "00" + owner.feedbackInfo.toString());
        owner.dismiss();
    }
}
