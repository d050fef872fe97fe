/*
 * Timer callback that acts only while diagnosis is active. It sends a status report when reporting
 * is enabled, then sends message 52 and sets connect state 1, counted by the activity's shared
 * retryCounter.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.os.Message;

import com.renvenix.diagnose.DiagnoseSession;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.logic.StatusReporter;

final class DiagnoseTimerTask implements DiagnoseSession.TimerCallback {
    final DiagnoseActivity activity;

    DiagnoseTimerTask(DiagnoseActivity diagnoseActivity) {
        this.activity = diagnoseActivity;
    }

    @Override
    public final void onTick() {
        if (MainActivity.isDiagnoseActive()) {
            if (MainActivity.isStatusReportEnabled()) {
                StatusReporter.report();
            }
            // Retry at most six times
            if (activity.retryCounter.count < 6) {
                // Once the count reaches 6, later ticks skip this block but can still send status
                // reports.
                activity.retryCounter.increment();

                activity.sendDiagnoseMessage(Message.obtain(null, 52));
                activity.updateConnectState(1);
            }
        }
    }
}
