/*
 * Launches activities in their own task and reads a multi-window toggle from the app's temporary
 * settings through NetworkUtils, using the application context from GDApplication.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.GDApplication;

public final class ActivityUtil {
    public static void startActivity(Context context, Intent intent) {
        // A null context makes the launch a silent no-op, and the intent gets no flags.
        if (context == null) {
            return;
        }
        new StringBuilder("startActivity---context=").append(context).append(", intent=").append(intent)
                .append(", type=2, deleteRecordOnFinished=true");
        // FLAG_ACTIVITY_NEW_DOCUMENT | FLAG_ACTIVITY_MULTIPLE_TASK: open in a separate task
        intent.addFlags(524288);
        intent.addFlags(134217728);
        context.startActivity(intent);
    }

    public static boolean isMultiWindowEnabled() {
        boolean isMultiWindowEnabled = false;
        try {
            // Boolean.parseBoolean yields true only for "true" in any letter case, so a missing or
            // different value, or any exception from the lookup, leaves the result false.
            isMultiWindowEnabled = Boolean.parseBoolean(NetworkUtils.getTmpSetting(GDApplication.getContext(), "multi_window"));
        } catch (Exception e) {
        }
        return isMultiWindowEnabled;
    }
}
