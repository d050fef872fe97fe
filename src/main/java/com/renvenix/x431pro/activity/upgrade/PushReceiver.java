package com.renvenix.x431pro.activity.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The daily alarm: asks for the upgrade list again and sets the next alarm. */
final class PushReceiver extends BroadcastReceiver {
    final UpgradeManager manager;

    PushReceiver(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.scheduleAlarm();
        manager.requestUpgrade();
    }
}
