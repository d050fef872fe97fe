/*
 * Click handler that opens the fitting search screen, but only when PermissionChecker.checkLogin
 * passes for the given activity with code 3; otherwise this handler starts nothing.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.utils.AppUtils;

final class FittingSearchClickListener implements View.OnClickListener {
    final Activity activity;

    FittingSearchClickListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (PermissionChecker.checkLogin(this.activity, 3)) {
            AppUtils.startActivity(this.activity, FittingSearchActivity.class);
        }
    }
}
