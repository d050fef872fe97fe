/*
 * Counts down one minute on the countdown board, writing the remaining time as four separate mm:ss
 * digits on each one-second tick. When the timer finishes it posts message 0 to the activity's
 * uiHandler.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.os.CountDownTimer;

final class BoardCountDownTimer extends CountDownTimer {

    final CountDownBoardActivity activity;

    BoardCountDownTimer(CountDownBoardActivity activity) {
        super(60 * 1000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        if (activity.countDownTimer != null)
            activity.countDownTimer.cancel();
        activity.uiHandler.sendEmptyMessage(0);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int leftTime = (int) (millisUntilFinished / 1000);
        // The remaining seconds are split into digits. For example, 75 s left gives tensMm 0,
        // multipleMm 1, tensSs 1 and multipleSs 5.
        int tensMm = leftTime / 600;
        int multipleMm = leftTime / 60 % 10;
        int surplusSecond = leftTime % 60;
        int tensSs = surplusSecond / 10; // 十位数
        int multipleSs = surplusSecond % 10; // 个位数

        activity.mmUpText.setText(String.valueOf(tensMm));
        activity.mmDownText.setText(String.valueOf(multipleMm));
        activity.ssUpText.setText(String.valueOf(tensSs));
        activity.ssDownText.setText(String.valueOf(multipleSs));
    }

}
