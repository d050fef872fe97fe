/*
 * Starts another installed app, named by a fixed package string, using the launch intent from the
 * package manager; if AppUtils reports the app missing, it shows the tips_not_install_hub toast
 * instead.
 */
package com.renvenix.x431pro.activity.other;

import android.content.Intent;
import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

final class RedHubLaunchClickListener implements View.OnClickListener {
    final OtherActivityForRed activity;

    RedHubLaunchClickListener(OtherActivityForRed otherActivityForRed) {
        this.activity = otherActivityForRed;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isAppInstalled(this.activity.activityContext, "holdings.red.app.hub")) {
            Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage("holdings.red.app.hub");
            this.activity.startActivity(launchIntent);
            // The return keeps the not-installed toast from showing after a launch.
            return;
        }
        ToastUtils.showToast(this.activity.activityContext, R.string.tips_not_install_hub);
    }
}
