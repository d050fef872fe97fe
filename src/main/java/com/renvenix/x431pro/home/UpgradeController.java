package com.renvenix.x431pro.home;

import android.os.Handler;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.pay.renewals.ExpiryReminder;
import com.renvenix.x431pro.activity.upgrade.UpgradeManager;

/** The automatic upgrade of the main screen: on Wi-Fi, a check every half hour downloads the newer versions. */
public final class UpgradeController {
    static final long CHECK_INTERVAL = 30 * 60 * 1000L;

    final MainActivity activity;
    final Handler handler = new UpgradeMessageHandler(this);

    public UpgradeController(MainActivity activity) {
        this.activity = activity;
    }

    public void start() {
        ExpiryReminder.attach(activity);
        handler.sendEmptyMessageDelayed(1001, CHECK_INTERVAL);
    }

    public void stop() {
        handler.removeMessages(1001);
    }

    /** Sets the next check before this one runs, so a failing check does not end them. */
    void prepareUpgrade() {
        handler.removeMessages(1001);
        handler.sendEmptyMessageDelayed(1001, CHECK_INTERVAL);
    }

    /** Asks again for the expiry state that the daily reminder shows. */
    void refreshUpgradeState() {
        UpgradeManager.getInstance(activity).requestUpgrade();
    }
}
