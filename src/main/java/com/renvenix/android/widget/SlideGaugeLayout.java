/*
 * A FrameLayout whose registered children are dragged up and down by touch. A child becomes
 * touchable once setValidTopArea gives it a range; each move shifts it by the finger's change in
 * y, clamps it to its ranges, pins the result in a map so later layouts keep it, and reports the
 * new top to the observer when both observer and subject are set. Size changes are passed to the
 * observer as well.
 */
package com.renvenix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * A layer over a graph whose children (gauge lines) are dragged up and down within their valid
 * area; each move is reported to the observer with the line's new y.
 */
public class SlideGaugeLayout extends FrameLayout implements SlideGauge {
	/**
	 * View to {top, bottom} range; having an entry is also what makes a child draggable in
	 * findChildAt.
	 */
	private final Map<View, int[]> validTop = new HashMap<View, int[]>();
	private final Map<View, int[]> validLeft = new HashMap<View, int[]>();
	/**
	 * Pinned {left, top} per child, put back after every layout.
	 */
	private final Map<View, int[]> positions = new HashMap<View, int[]>();
	private MeasureSubject measureSubject;
	private MeasureResultObserver observer;
	private View dragged;
	private float lastY;

	public SlideGaugeLayout(Context context) {
		super(context);
	}

	public SlideGaugeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMeasureSubject(MeasureSubject subject) {
		measureSubject = subject;
	}

	public void setMeasureResultObserver(MeasureResultObserver observer) {
		this.observer = observer;
	}

	/** Puts a child at the position, kept there by later layouts. */
	public void forceUpdateChildPosition(View child, int left, int top) {
		if (child == null) {
			return;
		}
		positions.put(child, new int[]{left, top});
		child.offsetLeftAndRight(left - child.getLeft());
		child.offsetTopAndBottom(top - child.getTop());
		invalidate();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// FrameLayout places children by their layout params, so the loop then moves each pinned
		// child back to its saved position.
		super.onLayout(changed, left, top, right, bottom);
		for (Map.Entry<View, int[]> entry : positions.entrySet()) {
			View child = entry.getKey();
			child.offsetLeftAndRight(entry.getValue()[0] - child.getLeft());
			child.offsetTopAndBottom(entry.getValue()[1] - child.getTop());
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (observer != null) {
			observer.notifyCursorPanelSizeChanged(w, h, oldw, oldh);
		}
	}

	@Override
	public int getValidLeft(View draggedObject, int sourceLeft) {
		int[] area = validLeft.get(draggedObject);
		// Clamps into {left, right}, e.g. {0, 100} turns 150 into 100; with no range the value
		// passes through.
		return area == null ? sourceLeft : Math.max(area[0], Math.min(area[1], sourceLeft));
	}

	@Override
	public int getValidTop(View draggedObject, int sourceTop) {
		int[] area = validTop.get(draggedObject);
		// Unlike the left range, the bounds may come in either order: {300, 50} with a source of
		// 10 gives 50.
		return area == null ? sourceTop : Math.max(Math.min(area[0], area[1]), Math.min(Math.max(area[0], area[1]), sourceTop));
	}

	@Override
	public void setValidLeftArea(View view, int left, int right) {
		validLeft.put(view, new int[]{left, right});
	}

	@Override
	public void setValidTopArea(View view, int top, int bottom) {
		validTop.put(view, new int[]{top, bottom});
	}

	@Override
	public void updateDraggedViewPosition(View draggedView) {
		// The clamped top is computed once and used for both the move and the report, so the
		// observer sees where the view ended up.
		int top = getValidTop(draggedView, draggedView.getTop());
		forceUpdateChildPosition(draggedView, getValidLeft(draggedView, draggedView.getLeft()), top);
		if (observer != null && measureSubject != null) {
			observer.notifyVerticalCursorChanged(measureSubject, this, draggedView, top);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Finds the topmost registered child under the finger, searching from the last child
			// since it is drawn on top.
			dragged = findChildAt((int) event.getX(), (int) event.getY());
			lastY = event.getY();
			// Returning false when no child is hit lets the gesture's later events go elsewhere.
			return dragged != null;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				// Moves by the finger's change since the last event, then
				// updateDraggedViewPosition clamps, pins and reports.
				dragged.offsetTopAndBottom((int) (event.getY() - lastY));
				lastY = event.getY();
				updateDraggedViewPosition(dragged);
			}
			return dragged != null;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragged = null;
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private View findChildAt(int x, int y) {
		for (int i = getChildCount() - 1; i >= 0; i--) {
			View child = getChildAt(i);
			// Only visible children with a registered top range whose current bounds hold the
			// point qualify.
			if (child.getVisibility() == VISIBLE && validTop.containsKey(child) && x >= child.getLeft() && x < child.getRight()
					&& y >= child.getTop() && y < child.getBottom()) {
				return child;
			}
		}
		return null;
	}
}
