/*
 * Timer task that scans the print queue for the job whose label equals jobLabel and stops the
 * shared watch once that job has left the created state. Failed or cancelled jobs only stop the
 * watch. Any other later state also posts a printing toast to the main-thread handler, because
 * this runs on the Timer's background thread.
 */
package com.renvenix.x431pro.utils;

import android.print.PrintJob;
import android.print.PrintJobInfo;
import android.print.PrintManager;

import java.util.List;
import java.util.TimerTask;

final class PrintJobPoller extends TimerTask {
    final PrintManager printManager;
    final String jobLabel;

    PrintJobPoller(PrintManager printManager, String jobLabel) {
        this.printManager = printManager;
        this.jobLabel = jobLabel;
    }

    @Override
    public void run() {
        List<PrintJob> printJobs = printManager.getPrintJobs();

        if (printJobs != null) {
            // Collects every job's label and state into one string for the debug log, whether or
            // not it matches.
            String text = "";
            for (PrintJob job : printJobs) {
                PrintJobInfo info = job.getInfo();
                text += "\nlabel=" + info.getLabel() + ", state=" + info.getState();
                if (info.getLabel().equals(jobLabel)) {
                    int state = info.getState();
                    // A job still in STATE_CREATED is being set up in the system print dialog, so
                    // polling goes on for another second.
                    if (state != PrintJobInfo.STATE_CREATED) {
                        switch (state) {
                            case PrintJobInfo.STATE_FAILED:
                            case PrintJobInfo.STATE_CANCELED:
                                PrintUtil.cancelTimer();
                                break;

                            default:
                                PrintUtil.cancelTimer();
                                PrintUtil.handler.post(new PrintingTipToast());
                                break;
                        }
                    }
                }
            }
            PrintUtil.logDebug(text);
        }
    }
}
