/*
 * Confirm marks the app as exiting, finishes every activity in ActivityStack and then the given
 * activity; cancel leaves everything open.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.app.Activity;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.widget.dialog.DialogHelper;
import com.renvenix.framework.common.ActivityStack;

/** Asks before leaving the shared-maintenance screen; leaving closes the app. */
final class ExitDialog extends DialogHelper {
    private final Activity activity;

    ExitDialog(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The flag is raised before any activity closes, so it is already set while they finish.
        GDApplication.setAppExiting(true);
        ActivityStack.finishAllActivity();
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
