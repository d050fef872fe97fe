/*
 * Stacks a hidden header label, the refreshable view made by the subclass and a hidden footer
 * label in a vertical LinearLayout, and turns a vertical drag at either end of that view into a
 * refresh. onInterceptTouchEvent watches the child's gestures and takes them over once
 * checkForDrag sees a pull that the mode and the subclass's readiness checks allow. onTouchEvent
 * then shows the label for that end and, on release, calls startRefresh or hides the labels. While
 * refreshing is set all touches are refused until the caller invokes onRefreshComplete.
 */
package com.renvenix.x431pro.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

/** Wraps a scrolling view; pulling past its start or end starts a refresh and calls the listener. */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which ends may be pulled; BOTH allows either, and DISABLED makes both touch handlers return
     * false at once.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh();

        void onPullUpToRefresh();
    }

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    /**
     * mode is what the caller allows, while currentMode records the end of the latest detected
     * pull and keeps that value after the pull ends.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private boolean beingDragged;
    private float initialY;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createLabel(context);
        footerView = createLabel(context);
        // Called from this constructor, so a subclass's implementation runs before that subclass's
        // own field initialisers and must not rely on them.
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setText(R.string.pull_to_refresh_refreshing_label);
        label.setVisibility(View.GONE);
        return label;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Setting one listener kind clears the other, so startRefresh calls at most one of them.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    /**
     * Clears the refreshing flag that blocks touches; the touch handler also calls it to hide the
     * labels after a pull released too early.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        headerView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            beingDragged = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            checkForDrag(event);
        }
        // Returning true once a drag is found makes this layout take the rest of the gesture, so
        // later events go to onTouchEvent instead of the child.
        return beingDragged;
    }

    private void checkForDrag(MotionEvent event) {
        float dy = event.getY() - initialY;
        // A pull must pass the system touch slop in pixels: positive dy means the finger moved
        // down, which pulls from the start, and negative dy pulls from the end.
        if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
            beingDragged = true;
            currentMode = Mode.PULL_FROM_START;
        } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            beingDragged = true;
            currentMode = Mode.PULL_FROM_END;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                // Claims the gesture so that the move and up events reach this view when no child
                // consumed the down.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkForDrag(event);
                }
                if (beingDragged) {
                    (currentMode == Mode.PULL_FROM_START ? headerView : footerView).setVisibility(View.VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Refreshes only when the release point lies more than three slops from the start,
                // e.g. with a slop of 8 px a pull of 25 px refreshes and one of 20 px is dropped.
                if (beingDragged && Math.abs(event.getY() - initialY) > touchSlop * 3) {
                    beingDragged = false;
                    startRefresh();
                } else {
                    beingDragged = false;
                    onRefreshComplete();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        (currentMode == Mode.PULL_FROM_START ? headerView : footerView).setVisibility(View.VISIBLE);
        // The listener runs during the touch event; refreshing stays true until onRefreshComplete
        // is called.
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_START) {
                onRefreshListener2.onPullDownToRefresh();
            } else {
                onRefreshListener2.onPullUpToRefresh();
            }
        }
    }
}
