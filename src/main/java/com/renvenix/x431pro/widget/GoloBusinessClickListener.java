/*
 * On tap, and only when PermissionChecker.checkLogin passes with argument 1, asks the host's
 * parent activity to show its business page; that parent must be a MainActivity for the cast to
 * succeed.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.MainActivity;

/** Home tools entry. */
final class GoloBusinessClickListener implements View.OnClickListener {
    final Activity activity;

    GoloBusinessClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (PermissionChecker.checkLogin(activity, 1)) {
            ((MainActivity) activity.getParent()).showBusinessPage();
        }
    }
}
