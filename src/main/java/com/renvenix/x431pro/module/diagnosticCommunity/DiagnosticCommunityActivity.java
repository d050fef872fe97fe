/*
 * Hosts the diagnostic community web page without the header bar and with no title. start picks
 * how to launch it: inside the activity group when the caller is a hosted BaseActivity or the
 * MainActivity, and as a normal activity otherwise. The address travels as an intent extra, and
 * getUrl falls back to the configured community address when the extra is missing or empty.
 */
package com.renvenix.x431pro.module.diagnosticCommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;

public class DiagnosticCommunityActivity extends BaseDiagnoseActivity {
    /**
     * Both launch paths share this step. It sets the URL extra and an explicit null file path on
     * the intent that wrapIntent returns. The override intent is null on the group path.
     */
    private static Intent createIntent(Activity sourceActivity, String url, Intent overrideIntent) {
        Intent intent = wrapIntent(sourceActivity, overrideIntent);
        intent.putExtra("intent_extra_key_url", url);
        intent.putExtra("intent_extra_key_filepath", (String) null);
        return intent;
    }

    public static void start(Activity activity, String url) {
        // A BaseActivity with a parent runs inside an activity group, so the new screen is started
        // within that group. A null activity fails both tests and nothing starts.
        if ((activity instanceof BaseActivity && activity.getParent() != null) || (activity instanceof MainActivity)) {
            AppUtils.startActivityInGroup(activity, DiagnosticCommunityActivity.class, createIntent(activity, url, null));
        } else if (activity != null) {
            activity.startActivity(createIntent(activity, url, new Intent(activity, DiagnosticCommunityActivity.class)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHeadLayout();
    }

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public final String getUrl() {
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("intent_extra_key_url");
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        return NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.DIAGNOSTIC_COMMUNITY);
    }

    /**
     * The fragment is built from getUrl, so the same extra-or-default rule applies here.
     */
    public final void showWebFragment() {
        addContentFragment(DiagnosticCommunityWebFragment.class.getName(), DiagnosticCommunityWebFragment.createArguments(getUrl()));
    }
}
