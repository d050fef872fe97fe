package com.renvenix.x431pro.activity.pay.renewals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownBoardActivityTest {

    private static String digits(CountDownBoardActivity a) {
        return "" + a.mmUpText.getText() + a.mmDownText.getText() + ":" + a.ssUpText.getText() + a.ssDownText.getText();
    }

    @Test
    public void boardCountsDownFromOneMinuteAndClosesAtZero() {
        ActivityController<CountDownBoardActivity> controller = Robolectric.buildActivity(CountDownBoardActivity.class).setup();
        CountDownBoardActivity activity = controller.get();
        assertEquals("00:59", digits(activity));

        shadowOf(Looper.getMainLooper()).idleFor(15, TimeUnit.SECONDS);
        assertEquals("00:44", digits(activity));
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
    }
}
