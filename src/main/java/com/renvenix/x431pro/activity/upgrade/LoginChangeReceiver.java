package com.renvenix.x431pro.activity.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Another user or serial number: the expiry is checked again for it. */
final class LoginChangeReceiver extends BroadcastReceiver {
    final UpgradeManager manager;

    LoginChangeReceiver(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.expiredDate = "";
        manager.status = 0;
        manager.requestUpgrade();
    }
}
