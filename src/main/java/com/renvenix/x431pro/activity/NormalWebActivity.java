/*
 * Shows a web page whose URL and title come from the launching intent's "url" and "title" extras.
 * The static start method builds that intent and picks a launch call based on whether multi-window
 * is enabled.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431pro.utils.ActivityUtils;
import com.renvenix.x431pro.utils.AppUtils;

public class NormalWebActivity extends BaseDiagnoseActivity {
    public static void start(Activity activity, String url, String title) {
        // A null activity or an empty URL makes start return without launching anything, and the
        // title may be null.
        if (activity != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, NormalWebActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            if (ActivityUtils.isMultiWindowEnabled()) {
                ActivityUtils.startActivityWithFlags(activity, intent);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    @Override
    protected final String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    protected final String getPageTitle() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected final void addLeftButton() {
        // The extra back button is added to the title layout only when AppUtils reports a custom
        // build; its clicks go to WebBackClickListener.
        if (AppUtils.isCustomBuild() && (this instanceof NormalWebActivity)) {
            this.leftButtonView = createLeftButtonLayout();
            this.leftButtonView.setTag("matco_left_button");
            this.titleLayout.addView(this.leftButtonView);
            this.leftButtonView.setOnClickListener(new WebBackClickListener(this));
        }
    }
}
