/*
 * Opens the upgrade screen for every broadcast it receives, through the activity held by the badge
 * manager. When that activity runs inside a MainActivity, the parent shows the screen.
 */
package com.renvenix.x431pro.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;

/** Opens the software upgrade when a screen asks for it with "show_update". */
final class UpgradeReceiver extends BroadcastReceiver {
    final MainBadgeManager owner;

    UpgradeReceiver(MainBadgeManager mainBadgeManager) {
        owner = mainBadgeManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (owner.activity.getParent() instanceof MainActivity) {
            ((MainActivity) owner.activity.getParent()).showActivity(UpgradeActivity.class, null);
        } else {
            // Without a MainActivity parent there is no host to show the screen in, so it opens as
            // an activity of its own.
            owner.activity.startActivity(new Intent(owner.activity, UpgradeActivity.class));
        }
    }
}
