/*
 * Starts FittingSearchActivity on tap once PermissionChecker.checkLogin accepts the host activity
 * with argument 3. The launch goes through AppUtils.startActivityWithExtras, with the extras built
 * by FittingSearchActivity.createExtras from the same activity.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.utils.AppUtils;

final class FittingSearchUrlClickListener implements View.OnClickListener{
  final Activity activity;

  FittingSearchUrlClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // If permission check 3 fails, the click does nothing here and no activity starts.
    if (PermissionChecker.checkLogin(activity, 3)) {
      Class<FittingSearchActivity> clazz = FittingSearchActivity.class;
      AppUtils.startActivityWithExtras(activity, clazz, FittingSearchActivity.createExtras(activity));
    }
  }
}
