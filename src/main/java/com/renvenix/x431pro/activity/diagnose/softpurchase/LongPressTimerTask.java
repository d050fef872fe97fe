package com.renvenix.x431pro.activity.diagnose.softpurchase;

import java.util.TimerTask;

/** Marks the press of a LongPressTouchListener as long once its delay has passed. */
final class LongPressTimerTask extends TimerTask {
    final LongPressTouchListener listener;

    LongPressTimerTask(LongPressTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.longPressed = true;
    }
}
