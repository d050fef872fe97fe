/*
 * On each touch, posts a ScrollToBottomRunnable on the fragment's scrollContent view with a 300 ms
 * delay. It returns false, so the touch is still delivered normally.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.MotionEvent;
import android.view.View;

final class PinCardScrollTouchListener implements View.OnTouchListener {

    final PinCardPayFragment fragment;

    PinCardScrollTouchListener(PinCardPayFragment pinCardPayFragment) {
        this.fragment = pinCardPayFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.fragment.scrollContent.postDelayed(new ScrollToBottomRunnable(this), 300L);
        return false;
    }
}
