/*
 * Takes the checked packages from UpgradeChecker on the main thread and, when the list is not
 * empty and the manager allows it, records the reminder time and hands the package ids to the
 * manager's listener.
 */
package com.renvenix.x431pro.activity.upgrade;

import com.renvenix.common.config.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/** Reminds the user of the packages to upgrade when shouldRemind allows it, once per interval. */
final class Top10Callback implements UpgradeChecker.Callback {
    final UpgradeManager manager;

    Top10Callback(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChecked(List<Top10Item> items) {
        if (items.isEmpty() || !manager.shouldRemind()) {
            return;
        }
        // The key ends in the serial number, so each serial number keeps its own last-reminder
        // time.
        PreferenceHelper.getInstance(manager.context).putLong("upgrade_remind_time" + manager.serialNo, System.currentTimeMillis());
        List<String> ids = new ArrayList<String>();
        for (Top10Item item : items) {
            ids.add(item.softPackageId);
        }
        if (manager.listener != null) {
            manager.listener.onUpgradeRemind(manager.status, manager.expiredDate, ids);
        }
    }
}
