/*
 * Handles the agree button of MainBadgeManager's warning dialog. It opens WebRemoteActivity when
 * web remote is enabled for the activity, otherwise IMActivity.
 */
package com.renvenix.x431pro.home;

import android.view.View;

import com.renvenix.im.IMActivity;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.utils.AppUtils;

final class ServiceEntryClickListener implements View.OnClickListener {
    final MainBadgeManager owner;

    ServiceEntryClickListener(MainBadgeManager mainBadgeManager) {
        owner = mainBadgeManager;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isWebRemoteEnabled(owner.activity)) {
            owner.activity.openActivity(WebRemoteActivity.class);
        } else {
            owner.activity.openActivity(IMActivity.class);
        }
    }
}
