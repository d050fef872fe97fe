/*
 * Click listener that forwards every click to the activity's dispatchViewChange, passing code 0
 * and the clicked view.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class BaseActivityActionListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityActionListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dispatchViewChange(0, v);
    }
}
