/*
 * Callable that fetches the diagnostic software list for the owner's user ID, serial number,
 * language ID and language code. It reads those fields only when call runs, so loadSerialInfo must
 * have filled them first.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import java.util.concurrent.Callable;

public final class SoftListTask implements Callable<Object> {
    final TpmsUpgrader owner;

    public SoftListTask(TpmsUpgrader upgrader) {
        this.owner = upgrader;
    }

    @Override
    public final Object call() throws Exception {
        return this.owner.upgradeService.getPadSoftList(this.owner.userId, this.owner.serialNo, this.owner.lanId, this.owner.languageCode);
    }
}
