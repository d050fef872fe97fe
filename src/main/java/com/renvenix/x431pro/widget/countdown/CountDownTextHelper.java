/*
 * Base class for a seconds countdown shown in a TextView. Subclasses format the text and react to
 * start and finish, while start() drives a CountDownTimer that ticks once a second. Only one timer
 * is held, and starting again cancels the previous one first.
 */
package com.renvenix.x431pro.widget.countdown;

import android.os.CountDownTimer;
import android.widget.TextView;

/** Counts down in seconds and writes the text that subclasses format into a TextView. */
public abstract class CountDownTextHelper {
    private final TextView textView;
    private CountDownTimer timer;

    public CountDownTextHelper(TextView textView) {
        this.textView = textView;
    }

    public abstract String formatCountDownText(int secondsLeft);

    public abstract void onCountDownStart();

    public abstract void onCountDownFinish();

    public void start(int seconds) {
        cancel();
        textView.setText(formatCountDownText(seconds));
        onCountDownStart();
        // On a tick, the remaining time can fall a few milliseconds short of a whole second, so it
        // is rounded rather than truncated; for example, 58990 ms shows 59, not 58.
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(formatCountDownText((int) Math.round(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                // The text is set to 0 here because no tick reports zero.
                textView.setText(formatCountDownText(0));
                onCountDownFinish();
            }
        }.start();
    }

    /**
     * cancel does not call onCountDownFinish, and calling it again does nothing because the
     * reference is cleared.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
