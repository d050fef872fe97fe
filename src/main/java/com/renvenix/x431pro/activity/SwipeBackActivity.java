/*
 * Base activity that adds an edge-swipe gesture, mouse-wheel hooks and Back-key routing. While
 * swiping is on, dispatchTouchEvent watches each touch sequence. On release after a rightward
 * swipe from the left edge, it opens MultitaskingActivity, then passes the event on as usual. Back
 * presses pop the fragment back stack. Otherwise, when hosted, they move the MainActivity tab host
 * to its previous tab; when not hosted, they call ActivityStackManager.finishActivities with this
 * class. onCreate registers every instance with ActivityStackManager.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.renvenix.commons.activity.ActivityStackManager;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.home.MultitaskingActivity;
import com.renvenix.x431pro.utils.AppUtils;

public class SwipeBackActivity extends FragmentActivity {
    private final int minVelocity;
    private final int maxVelocity;
    /**
     * Least rightward travel in pixels, from the touch_enable_distance dimension, that counts as a
     * swipe.
     */
    private final int minSwipeDistance;
    /**
     * Width of the left-edge zone where a swipe must start, and also the most vertical drift
     * allowed. Read from touch_enable_cache_distance.
     */
    private int cacheSwipeDistance;

    /**
     * Stays false unless setSwipeEnabled is called while the app allows swipe-back.
     */
    private boolean swipeEnabled;

    public com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private VelocityTracker velocityTracker;

    /**
     * Raw screen coordinates of the press and of the latest move, compared at release to measure
     * the swipe.
     */
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;

    public SwipeBackActivity() {
        this.maxVelocity = 1000;
        // Dimensions come from the application context because the activity has no base context
        // attached during construction.
        this.minSwipeDistance = (int) GDApplication.getAppContext().getResources().getDimension(R.dimen.touch_enable_distance);
        this.minVelocity = 100;
        this.cacheSwipeDistance = (int) GDApplication.getAppContext().getResources().getDimension(R.dimen.touch_enable_cache_distance);
        this.imageLoader = null;
    }

    public final void launchActivity(Class<?> neededClz) {
        Intent intent = new Intent();
        intent.setClass(this, neededClz);
        startActivity(intent);
    }

    public final void showInMainTab(Class<?> neededClz) {
        // Only valid when the activity is embedded in MainActivity. Otherwise getParent is null or
        // the cast fails.
        MainActivity mainActivity = (MainActivity) getParent();
        mainActivity.showActivity(neededClz, null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Tracking runs only when swiping is enabled for this activity and the app-wide limit is
        // off or overridden.
        if (this.swipeEnabled && (!GDApplication.isSwipeLimited() || GDApplication.isSwipeLimitOverridden())) {
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(ev);
            switch (ev.getAction()) {
                // Action 0 is ACTION_DOWN. The press point becomes both the start and the latest
                // point.
                case 0:
                    this.downX = ev.getRawX();
                    this.downY = ev.getRawY();
                    this.lastX = this.downX;
                    this.lastY = this.downY;
                    break;
                case 1:
                    // Example: with an edge zone of 40 and a minimum of 100, a press at x 20
                    // released at x 160 with a y drift of 10 gives differenceX 140 and opens the
                    // screen. A press at x 50 would not.
                    int differenceX = (int) (this.lastX - this.downX);
                    int differenceY = (int) (this.lastY - this.downY);
                    if (differenceY < 0) {
                        differenceY = -differenceY;
                    }
                    this.velocityTracker.computeCurrentVelocity(1000);
                    Math.abs((int) this.velocityTracker.getYVelocity());
                    // A mostly horizontal swipe to the right that starts near the left edge opens the multitasking screen
                    if (this.downX < ((float) this.cacheSwipeDistance) && this.lastX - this.downX > 0.0f && differenceX > this.minSwipeDistance && differenceY < this.cacheSwipeDistance && !AppUtils.isFastDoubleClick()) {
                        launchActivity(MultitaskingActivity.class);
                    }
                    // The tracker is recycled after each release and obtained again on the next
                    // tracked event, so one tracker never spans two gestures.
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                // Action 2 is ACTION_MOVE. Only the latest position is kept, so the swipe is
                // measured from start to end.
                case 2:
                    this.lastX = ev.getRawX();
                    this.lastY = ev.getRawY();
                    break;
            }
        }
        // Every path reaches normal dispatch, so the touches of a swipe that opens the screen
        // still reach the views.
        return super.dispatchTouchEvent(ev);
    }

    public final void setSwipeEnabled(boolean enabled) {
        // When the app disables swipe-back, the call has no effect and the current value stays.
        if (GDApplication.isSwipeBackEnabled()) {
            this.swipeEnabled = enabled;
        }
    }

    public boolean shouldReturnToMainTab() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is initialised before this instance is added to it.
        ActivityStackManager.init();
        ActivityStackManager.addActivity(this);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Source bit 2 is InputDevice.SOURCE_CLASS_POINTER and action 8 is ACTION_SCROLL. Any
        // other event gets the default handling.
        if ((event.getSource() & 2) == 0 || event.getAction() != 8) {
            return super.onGenericMotionEvent(event);
        }
        // Axis 9 is AXIS_VSCROLL. A negative value calls onWheelUp; zero or positive calls
        // onWheelDown.
        if (event.getAxisValue(9) < 0.0f) {
            onWheelUp();
        } else {
            onWheelDown();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        Log.d("yhx", "BaseActivity onKeyDown enter.");
        // Only the press of Back is handled here. Other keys and the release fall through to the
        // superclass.
        if (keyCode == 4 && event.getAction() == 0) {
            if (getFragmentManager().getBackStackEntryCount() > 0) {
                getFragmentManager().popBackStack();
                handled = true;
            } else if (getParent() != null) {
                MainActivity mainActivity;
                // A subclass returning true is removed from the tab host before the host switches
                // back to the previous tab.
                if (shouldReturnToMainTab()) {
                    mainActivity = (MainActivity) getParent();
                    mainActivity.removeTabActivity(getClass());
                }
                mainActivity = (MainActivity) getParent();
                mainActivity.backToPreviousTab();
                handled = true;
            } else {
                // A standalone activity with no fragments left to pop.
                closeActivityStack();
                handled = true;
            }
        }
        return handled || super.onKeyDown(keyCode, event);
    }

    protected void onWheelUp() {
    }

    protected void onWheelDown() {
    }

    /**
     * The runtime class is passed, so a subclass asks ActivityStackManager to finish activities of
     * its own type.
     */
    public final void closeActivityStack() {
        Class<?>[] clsArr = new Class[1];
        clsArr[0] = getClass();
        ActivityStackManager.finishActivities(clsArr);
    }
}
