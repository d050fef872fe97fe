/*
 * Click handler that opens the testable models screen for the given activity, then reports one
 * main menu use to StatisticsManager under the activity's page name and a fixed menu label.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.home.StatisticsManager;
import com.renvenix.x431pro.utils.AppUtils;

final class PlainTestableModelsClickListener implements View.OnClickListener {
    final Activity activity;

    PlainTestableModelsClickListener(Activity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        TestableModelsActivity.open(this.activity);
        StatisticsManager.getInstance().reportMainMenuUse(AppUtils.getPageName(this.activity), "可测车型");
    }
}
