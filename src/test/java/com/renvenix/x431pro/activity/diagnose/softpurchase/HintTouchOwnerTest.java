package com.renvenix.x431pro.activity.diagnose.softpurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HintTouchOwnerTest {
    private static MotionEvent event(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    @Test
    public void pressArmsTheTimerAndAMoveBeyond20PxCancelsIt() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("P0301 misfire");
        HintTouchOwner owner = new HintTouchOwner(view);
        assertEquals("P0301 misfire", owner.hintText);

        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 10, 10));
        assertNotNull(owner.timer);
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 15, 15));
        assertNotNull(owner.timer);
        view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 40, 10));
        assertNull(owner.timer);
        assertFalse(owner.longPressed);
    }

    @Test
    public void timerMarksTheLongPressAndReleaseClearsIt() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        HintTouchOwner owner = new HintTouchOwner(view);
        LongPressTouchListener listener = new LongPressTouchListener(owner);
        new LongPressTimerTask(listener).run();
        assertEquals(true, owner.longPressed);
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 10, 10));
        assertFalse(owner.longPressed);
    }
}
