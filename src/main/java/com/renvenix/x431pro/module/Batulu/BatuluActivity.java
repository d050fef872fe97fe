/*
 * Shows a web page inside a diagnose activity. start() puts a URL into the intent extra "url",
 * getUrl() reads it back, and openWebPage() replaces every fragment with a BatuluWebFragment built
 * from that URL. onStart() records the requested screen orientation and onPause() puts it back, so
 * orientation changes made while the page is shown do not outlast a pause.
 */
package com.renvenix.x431pro.module.Batulu;

import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseDiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;

public class BatuluActivity extends BaseDiagnoseActivity {
    private int originalOrientation;

    @Override
    public final String getPageTitle() {
        return null;
    }

    @Override
    public final String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public final void openWebPage() {
        clearFragments();
        addFragment(BatuluWebFragment.class.getName(), BatuluWebFragment.createArguments(getUrl()));
    }

    public static void start(BaseActivity baseActivity, String url, boolean switchActivity) {
        // Returns silently on a null activity or a null or empty URL, so no activity is started.
        if (baseActivity == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = createIntent(baseActivity);
        intent.putExtra("url", url);
        if (switchActivity) {
            AppUtils.switchActivity(baseActivity, BatuluActivity.class, intent);
        } else {
            AppUtils.startActivity(baseActivity, BatuluActivity.class, intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores the value captured in onStart, which always runs before onPause in the activity
        // lifecycle.
        setRequestedOrientation(this.originalOrientation);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.originalOrientation = getRequestedOrientation();
    }
}
