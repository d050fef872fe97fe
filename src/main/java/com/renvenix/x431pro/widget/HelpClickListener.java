/*
 * Opens the info screen on tap by handing the host activity to InfoActivity.start; the tapped view
 * itself is not used.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.info.InfoActivity;

/** Home tools entry. */
final class HelpClickListener implements View.OnClickListener {
    final Activity activity;

    HelpClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        InfoActivity.start(activity);
    }
}
