/*
 * attach creates one reminder on the application context, registers it for the
 * "pay_refused_Expired" broadcast and sets it as UpgradeManager's listener. Upgrade reminders with
 * status 1 or 2 open ExpiredWarningActivity with the latest software response and the matching
 * flag. The broadcast opens CountDownBoardActivity.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renvenix.x431pro.activity.upgrade.UpgradeListener;
import com.renvenix.x431pro.activity.upgrade.UpgradeManager;

import java.util.List;

/** Opens the expiry warning when the upgrade check reminds of expired (1) or expiring (2) software, and the countdown board when an expired renewal is put off. */
public final class ExpiryReminder extends BroadcastReceiver implements UpgradeListener {
    private final Context context;

    private ExpiryReminder(Context context) {
        this.context = context;
    }

    /**
     * The null check stops repeated calls from registering a second receiver; the application
     * context lets receiver and listener outlive the calling activity.
     */
    public static void attach(Context activity) {
        Context context = activity.getApplicationContext();
        UpgradeManager manager = UpgradeManager.getInstance(context);
        if (manager.listener == null) {
            ExpiryReminder reminder = new ExpiryReminder(context);
            context.registerReceiver(reminder, new IntentFilter("pay_refused_Expired"));
            manager.listener = reminder;
        }
    }

    @Override
    public void onUpgradeRemind(int status, String expiredDate, List<String> softPackageIds) {
        // Any other status, such as 0, is ignored.
        if (status != 1 && status != 2) {
            return;
        }
        Intent intent = new Intent(context, ExpiredWarningActivity.class);
        intent.putExtra("LatestDiagSoftsResponse", UpgradeManager.getInstance(context).latestDiagSofts);
        // Exactly one of the two flags is true: status 1 gives Expired=true and Expiring=false.
        intent.putExtra("Expired", status == 1);
        intent.putExtra("Expiring", status == 2);
        // The application context is not an activity, so starting an activity from it needs
        // NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startActivity(new Intent(context, CountDownBoardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
