/*
 * Click handler that opens the settings screen through the hosting MainActivity, adding a
 * fromActivity extra when AppUtils reports a launch from elsewhere.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.utils.AppUtils;

final class SettingsClickListener implements View.OnClickListener {
  final Activity activity;

  SettingsClickListener(Activity activity) {
    this.activity = activity;
  }

  /**
   * activity must be a child hosted by a MainActivity, because getParent() is cast to it; any
   * other parent throws ClassCastException.
   */
  @Override
  public void onClick(View v) {
    // The Intent only serves as an extras holder; without the extra, getExtras() returns null and
    // showActivity then receives no bundle.
    Intent intent = new Intent();
    if (AppUtils.isLaunchedFromOther(activity)) {
      intent.putExtra("fromActivity", OtherActivity.class);
    }
    ((MainActivity) activity.getParent()).showActivity(
        SettingActivity.class, intent.getExtras());
  }
}
