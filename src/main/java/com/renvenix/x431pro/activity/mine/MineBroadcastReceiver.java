/*
 * Listens for broadcasts to MineFragment and refreshes its tip when the action is "refreshtip" in
 * any letter case. No other action leads to any work.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MineBroadcastReceiver extends BroadcastReceiver {
    final MineFragment fragment;

    MineBroadcastReceiver(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("refreshtip")) {
            MineFragment.refreshTip(this.fragment);
        } else if (action.equalsIgnoreCase("login") || !action.equalsIgnoreCase("logout")) {
        }
    }
}
