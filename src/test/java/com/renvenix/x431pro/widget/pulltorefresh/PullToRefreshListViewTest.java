/*
 * Robolectric tests that drive PullToRefreshListView with synthetic touch drags and record which
 * refresh callbacks fire. Each test builds a 480 by 800 list of two rows, sets a mode and a
 * listener, drags, then checks the recorded calls. The second test calls onRefreshComplete between
 * its two allowed drags, so the list has left the refreshing state (as the first test checks)
 * before it is pulled again.
 */
package com.renvenix.x431pro.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * Measured and laid out by hand because no window lays the view out. Two short rows in 800
     * pixels leave the list at both its start and its end, so either pull direction can apply.
     */
    private static PullToRefreshListView laidOutList() {
        PullToRefreshListView list = new PullToRefreshListView(RuntimeEnvironment.getApplication());
        list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * One gesture of four events that share down time t: a press at fromY, moves to the midpoint
     * and then to toY 10 ms apart, and a release at toY. For drag(list, 600, 100) the moves land
     * at y 350 and 100, an upward pull of 500 pixels.
     */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullingUpAtTheEndLoadsMore() {
        PullToRefreshListView list = laidOutList();
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        final List<PullToRefreshBase.Mode> calls = new ArrayList<>();
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add(refreshView.getCurrentMode());
            }
        });
        // The finger goes up from 600 to 100, which is a pull up at the end of the list.
        drag(list, 600, 100);
        assertEquals(Arrays.asList(PullToRefreshBase.Mode.PULL_FROM_END), calls);
        assertTrue(list.isRefreshing());
        list.onRefreshComplete();
        assertFalse(list.isRefreshing());
    }

    @Test
    public void bothModeTellsPullDownFromPullUpAndIgnoresDisallowedDirections() {
        PullToRefreshListView list = laidOutList();
        final List<String> calls = new ArrayList<>();
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh() {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh() {
                calls.add("up");
            }
        });
        // PULL_FROM_START allows only pulling down, so this upward drag must report nothing.
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(list, 600, 100);
        assertTrue(calls.isEmpty());
        list.setMode(PullToRefreshBase.Mode.BOTH);
        // A downward drag from 100 to 600 must report onPullDownToRefresh.
        drag(list, 100, 600);
        // This ends that refresh so the upward drag that follows can start a new one and report
        // onPullUpToRefresh.
        list.onRefreshComplete();
        drag(list, 600, 100);
        assertEquals(Arrays.asList("down", "up"), calls);
    }
}
