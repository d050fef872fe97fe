/*
 * Lets other components drive the remaining-time screen with an "action_share_maintenance"
 * broadcast. Type 200 refreshes it and type 1 closes it and leaves share-maintenance mode.
 */
package com.renvenix.x431pro.activity.shareMaintenance.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.MainActivity;

final class ShareBroadcastReceiver extends BroadcastReceiver {
    final QueryRemainingTimeFragment fragment;

    ShareBroadcastReceiver(QueryRemainingTimeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Other actions, and any other type (including a missing extra, read as 0), are ignored.
        if (intent.getAction().equalsIgnoreCase("action_share_maintenance")) {
            int type = intent.getIntExtra("type", 0);
            if (type == 200) {
                QueryRemainingTimeFragment queryRemainingTimeFragment = this.fragment;
                // Passing 200 makes initView rebuild the views and send a fresh server status
                // request.
                queryRemainingTimeFragment.initView(type);
            } else if (type == 1) {
                // The activity is finished first, then share-maintenance mode is cleared.
                this.fragment.getActivity().finish();
                MainActivity.setShareMaintenanceMode(false);
            }
        }
    }
}
