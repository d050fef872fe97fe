package com.renvenix.x431pro.activity.upgrade;

/** A package to upgrade, as the reminder names it. */
final class Top10Item {
    final String serialNo;
    final String version;
    final String lanId;
    final String softPackageId;

    Top10Item(String serialNo, String version, String lanId, String softPackageId) {
        this.serialNo = serialNo;
        this.version = version;
        this.lanId = lanId;
        this.softPackageId = softPackageId;
    }
}
