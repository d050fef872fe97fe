/*
 * Touch listener that turns a three-second hold into an onLongClick call. A down event schedules
 * LongPressRunnable on the supplied Handler, and an up, a cancel or a move beyond 50 pixels
 * removes it. The times of the latest down and up decide whether the event is consumed.
 */
package com.renvenix.x431pro.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class LongPressTouchListener implements View.OnTouchListener {
    final Handler handler;
    /**
     * Hold time in milliseconds, used both as the delay and in the consume test.
     */
    final long longPressTimeout = 3000;
    final View.OnLongClickListener listener;
    final View view;

    long downTime;
    private int downX;
    private int downY;
    long upTime;
    private Runnable longPressRunnable = new LongPressRunnable(this);
    private int touchSlop = 50;

    LongPressTouchListener(Handler handler, View.OnLongClickListener onLongClickListener, View view) {
        this.handler = handler;
        this.listener = onLongClickListener;
        this.view = view;
        // Starting both times equal keeps the consume test false until a real hold ends.
        this.downTime = System.currentTimeMillis();
        this.upTime = System.currentTimeMillis();
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case 0:
                this.downTime = System.currentTimeMillis();
                // Removing any pending runnable first means a second down never leaves two timers
                // queued.
                this.handler.removeCallbacks(this.longPressRunnable);
                this.downX = x;
                this.downY = y;
                this.handler.postDelayed(this.longPressRunnable, this.longPressTimeout);
                break;
            case 1:
            case 3:
                this.upTime = System.currentTimeMillis();
                this.handler.removeCallbacks(this.longPressRunnable);
                break;
            case 2:
                // moving beyond the slop cancels the pending long press
                if (Math.abs(this.downX - x) > this.touchSlop || Math.abs(this.downY - y) > this.touchSlop) {
                    this.handler.removeCallbacks(this.longPressRunnable);
                    break;
                }
        }
        // Events are consumed once the latest up came at least 3000 ms after the latest down, for
        // example a down at 0 and an up at 3200. The next down resets downTime, so its events pass
        // through again.
        if (this.upTime - this.downTime >= this.longPressTimeout) {
            return true;
        }
        return false;
    }
}
