package com.renvenix.x431pro.utils;

import android.app.Activity;

import com.renvenix.framework.utils.Logger;

/** End of the background check of the local ADAS files started when ADAS opens. */
final class PermissionCheckCallback implements AdasManager.AdasCallback {
    final AdasManager manager;
    final Activity activity;

    PermissionCheckCallback(AdasManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onSuccess2(int method) {
        Logger.debug("msp", "ADAS permission check done");
    }

    @Override
    public final void onFailure2(int method, int code) {
        Logger.debug("msp", "ADAS permission check failed: " + code);
    }
}
