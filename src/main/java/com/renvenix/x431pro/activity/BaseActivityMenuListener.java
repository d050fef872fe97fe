/*
 * Click listener that forwards each click to the activity's dispatchViewChange, passing code 999
 * and the clicked view.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class BaseActivityMenuListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseActivityMenuListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.dispatchViewChange(999, v);
    }
}
