package com.renvenix.x431pro.activity.diagnose;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the red reset screen's root from reaching the views underneath it. */
final class TouchInterceptListener implements View.OnTouchListener {
    final CarIconFragmentResetForRed fragment;

    TouchInterceptListener(CarIconFragmentResetForRed fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
