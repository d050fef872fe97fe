package com.renvenix.x431pro.activity.upgrade;

import java.util.List;

/** Told when the daily check finds packages to upgrade and a reminder is due. */
public interface UpgradeListener {
    void onUpgradeRemind(int status, String expiredDate, List<String> softPackageIds);
}
