package com.renvenix.x431pro.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Counts the home page badges again when the update count, the messages or the locale change. */
final class UpdateReceiver extends BroadcastReceiver {
    final MainBadgeManager owner;

    UpdateReceiver(MainBadgeManager mainBadgeManager) {
        owner = mainBadgeManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        owner.refreshBadges();
    }
}
