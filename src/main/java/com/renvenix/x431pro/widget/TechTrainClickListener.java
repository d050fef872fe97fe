/*
 * Click listener that starts tech training through TechTrainLauncher with the activity it holds.
 * The cast on click throws ClassCastException unless that activity is a BaseActivity.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.module.techTrain.TechTrainLauncher;

/** Home tools entry. */
final class TechTrainClickListener implements View.OnClickListener {
    final Activity activity;

    TechTrainClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TechTrainLauncher.start((BaseActivity) activity);
    }
}
