/*
 * Click handler that always hands tool number 16 to the ToolLauncher singleton with the stored
 * activity, whatever view was clicked.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;

final class ToolLaunchClickListener implements View.OnClickListener {
  final Activity activity;

  ToolLaunchClickListener(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    ToolLauncher.getInstance().launch(activity, 16);
  }
}
