/*
 * Refreshes the system status code list whenever a broadcast arrives by telling the adapter its
 * data changed.
 */
package com.renvenix.x431pro.activity.diagnose.carversion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 收到广播后刷新系统状态故障码列表
 */
final class SystemStatusReceiver extends BroadcastReceiver {
    final SystemStatusCodeListAdapter adapter;

    SystemStatusReceiver(SystemStatusCodeListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Log.e("dev", "SystemStatusCodeListAdapter---BroadcastReceiver");
        // The intent's action and extras are ignored, so every broadcast this receiver gets
        // rebinds the visible rows.
        adapter.notifyDataSetChanged();
    }
}
