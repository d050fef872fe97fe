/*
 * Provides entry points for the diagnostic community: launching its page, deciding whether it
 * should be offered on a fragment, and reading its enable flag from preferences. Launching goes
 * through DiagnosticCommunityActivity.start, using an address from buildUrl.
 */
package com.renvenix.x431pro.module.diagnosticCommunity;

import android.app.Activity;
import android.content.Context;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.utils.NetworkUtils;

public final class DiagnosticCommunityUtils {

    public static final class DiagnosticCommunityLauncher {
        public static void start(Activity activity, String subCategoryId, String questionId) {
            DiagnosticCommunityActivity.start(activity, buildUrl(subCategoryId, questionId, null, null));
        }

        public static String buildUrl(String subCategoryId, String userId, String token, String username) {
            return NetworkUtils.ConfigStore.buildUrl(false,
                    new String[]{});
        }

        /**
         * The community is offered only when the preference flag is on and the fragment is a
         * diagnose fragment. A null fragment fails the instanceof test, so it gives false.
         */
        public static boolean shouldShowCommunity(Context context, BaseFragment fragment) {
            return DiagnosticCommunityUtils.isEnabled(context) && (fragment instanceof BaseDiagnoseFragment);
        }
    }

    /** Opens the community's experiences of a vehicle software. */
    public static void openExperiences(Activity activity, String softPackageId, String carName) {
        DiagnosticCommunityLauncher.start(activity, softPackageId, null);
    }

    /**
     * The flag defaults to false, so the community stays off until the preference is stored as
     * true.
     */
    public static boolean isEnabled(Context context) {
        return PreferenceHelper.getInstance(context).getBoolean("enable_diagnostic_community", false);
    }
}
