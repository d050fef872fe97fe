/*
 * When the timer fires, records entry "86" with value "ff" in the owning download dialog's
 * statistics, then dismisses that dialog.
 */
package com.renvenix.x431pro.activity.diagnose.dfpv;

import java.util.TimerTask;

final class DfpvCancelTask extends TimerTask
{
    final DfpvDownloadDialog owner;

    DfpvCancelTask(DfpvDownloadDialog dfpvdownloaddialog)
    {
        super();
        owner = dfpvdownloaddialog;
    }

    @Override
    public final void run()
    {
        owner.statistics.record("86", "ff");
        owner.dismiss();
    }
}
