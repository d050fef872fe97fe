/*
 * Timer task that, on each tick, moves from the Timer thread to the IRepairActivity's UI thread
 * with a new FloatingVisibilityRunnable, since view visibility has to be changed there.
 */
package com.renvenix.x431pro.utils;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;

import java.util.TimerTask;

final class FloatingRefreshTask extends TimerTask {
    final IRepairActivity activity;
    final DiagnoseActivity diagnoseActivity;

    FloatingRefreshTask(IRepairActivity iRepairActivity, DiagnoseActivity diagnoseActivity) {
        this.activity = iRepairActivity;
        this.diagnoseActivity = diagnoseActivity;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new FloatingVisibilityRunnable(this));
    }
}
