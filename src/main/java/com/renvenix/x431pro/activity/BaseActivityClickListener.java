/*
 * Click listener that forwards every click, with its view, to the owning BaseActivity's
 * handleClick using the fixed code 5.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class BaseActivityClickListener implements View.OnClickListener {

    private final BaseActivity activity;

    BaseActivityClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }


    @Override
    public final void onClick(View view) {
        this.activity.handleClick(5, view);
    }
}
