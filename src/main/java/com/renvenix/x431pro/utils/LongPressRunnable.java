/*
 * Runs when the hold timer expires. It calls the long-click listener with the watched view and
 * then clears the view's pressed state; without a listener it does nothing.
 */
package com.renvenix.x431pro.utils;

final class LongPressRunnable implements Runnable {
    final LongPressTouchListener touchListener;

    LongPressRunnable(LongPressTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public final void run() {
        if (this.touchListener.listener != null) {
            this.touchListener.listener.onLongClick(this.touchListener.view);
            this.touchListener.view.setPressed(false);
        }
    }
}
