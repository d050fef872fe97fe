/*
 * Callable that queries the latest public software for the upgrader serial number, language ID and
 * language code. checkUpdate runs it on an I/O thread, and it reads the owner's fields at call
 * time.
 */
package com.renvenix.x431pro.activity.tpms.upgrade;

import java.util.concurrent.Callable;

final class VersionQueryTask implements Callable<Object> {
    final TpmsUpgrader owner;

    VersionQueryTask(TpmsUpgrader upgrader) {
        this.owner = upgrader;
    }

    @Override
    public final Object call() throws Exception {
        return this.owner.upgradeService.queryLatestPublicSofts(this.owner.gunSerialNo, this.owner.lanId, this.owner.languageCode);
    }
}
