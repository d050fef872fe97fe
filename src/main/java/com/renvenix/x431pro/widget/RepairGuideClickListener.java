/*
 * Click handler that opens RepairGuideActivity from the stored activity through
 * AppUtils.startActivity; the clicked view is not used.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.module.repairHelp.RepairGuideActivity;
import com.renvenix.x431pro.utils.AppUtils;

final class RepairGuideClickListener implements View.OnClickListener {
  final Activity activity;

  RepairGuideClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AppUtils.startActivity(activity, RepairGuideActivity.class);
  }
}
