/*
 * Robolectric test of SideBar's touch reporting. A 270-pixel-high bar gets a press, two moves, a
 * release and a second press, and the listener must receive C, then # once, then # again after the
 * new press.
 */
package com.renvenix.x431pro.widget.sortlistview;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    @Test
    public void touchingALetterReportsItOnceUntilTheFingerMovesToAnother() {
        SideBar bar = new SideBar(RuntimeEnvironment.getApplication());
        // The bar is laid out without a measure pass. The assertion below relies on y 25 and y 28
        // both falling on C, and y 265 falling on #.
        bar.layout(0, 0, 30, 270);
        final List<String> letters = new ArrayList<>();
        bar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                letters.add(s);
            }
        });
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 25, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, 10, 28, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 265, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 15, MotionEvent.ACTION_UP, 10, 265, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, 10, 265, 0));
        // The move from 25 to 28 stays on C and adds no call, and the move to 265 adds #. After
        // the release, pressing the same spot reports # again, so the repeat check does not last
        // past the release.
        assertEquals(Arrays.asList("C", "#", "#"), letters);
    }
}
