/*
 * Swaps the title bar's right-side menu of MainBadgeManager's activity when "login" and "logout"
 * broadcasts arrive. Login sets the items to {0}, and logout shows the login_right label. Action
 * names are matched case-insensitively, and in standalone mode neither broadcast changes anything.
 */
package com.renvenix.x431pro.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

final class LoginReceiver extends BroadcastReceiver {
    final MainBadgeManager owner;

    LoginReceiver(MainBadgeManager mainBadgeManager) {
        super();
        owner = mainBadgeManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("login")) {
            if (AppUtils.isStandaloneMode()) {
                return;
            }
            owner.activity.setTitleRightMenuItems(new int[]{0});
        } else if (action.equalsIgnoreCase("logout")) {
            if (AppUtils.isStandaloneMode()) {
                return;
            }
            owner.activity.setTitleRightMenuItems(new int[]{R.string.login_right});
        } else {
            action.equalsIgnoreCase("changeFace");
        }
    }
}
