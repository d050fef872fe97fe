/*
 * Opens one home tool when its view is tapped, by passing the host activity and the fixed code 128
 * to the shared ToolLauncher instance.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.tools.ToolLauncher;

/** Home tools entry. */
final class EmailClickListener implements View.OnClickListener {
    final Activity activity;

    EmailClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ToolLauncher.getInstance().launch(activity, 128);
    }
}
