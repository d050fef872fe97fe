/*
 * Opens the tech training page for the current user. It passes the user id and token stored in
 * preferences, the app version name, the primary app id and the current language.
 */
package com.renvenix.x431pro.module.techTrain;

import com.renvenix.common.config.AppConfig;
import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.locale.LocaleUtils;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.AppUtils;

/** Opens the tech training page for the signed-in user. */
public final class TechTrainLauncher {

    /**
     * Returns true unconditionally, so callers always offer the entry.
     */
    public static boolean isEnabled() {
        return true;
    }

    public static void start(BaseActivity activity) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
        // The user id and token come straight from preferences with no check, so a signed-out user
        // passes whatever values are stored there.
        TechTrainActivity.start(activity, prefs.getString("user_id"), AppUtils.getVersionName(activity),
                AppConfig.PRIMARY_APP_ID, LocaleUtils.getLanguage(), prefs.getString("token"));
    }
}
