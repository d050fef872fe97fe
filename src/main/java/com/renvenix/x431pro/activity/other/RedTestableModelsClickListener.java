/*
 * Opens the testable models screen on each click by passing the held activity, cast to Activity,
 * to that screen's static open method.
 */
package com.renvenix.x431pro.activity.other;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;

/**
 * 可测试车型
 */
final class RedTestableModelsClickListener implements View.OnClickListener {
    final OtherActivityForRed activity;

    RedTestableModelsClickListener(OtherActivityForRed otheractivityforred) {
        activity = otheractivityforred;
    }

    @Override
    public final void onClick(View view) {
        TestableModelsActivity.open((Activity) activity);
    }
}
