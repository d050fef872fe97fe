package com.renvenix.x431pro.activity.diagnose;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the reset screen's root from reaching the views underneath it. */
final class RootTouchListener implements View.OnTouchListener {
    final CarIconFragmentForReset fragment;

    RootTouchListener(CarIconFragmentForReset fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
