package com.renvenix.x431pro.widget.carousel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Linear layout that hands each child its distance from the centre to a transformer. */
public class CarouselLayoutManager extends LinearLayoutManager {

    /** Changes a child after layout from its offset to the centre, in item widths (0 = centre). */
    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff);
    }

    /** Layout limits. */
    public static class LayoutHelper {
        public int maxVisibleItems = 2;
    }

    public PostLayoutListener itemTransformer;
    public final LayoutHelper layoutHelper = new LayoutHelper();

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        super(null, orientation, false);
    }

    /** The size of an item along the list; the list pads both its ends so that the first and the last item can stand in the centre. */
    private int itemSize;
    /** The padding of the last layout: when it changes (a new size of the list or its items), the centre item is centred again. */
    private int laidOutPadding = -1;
    /** The adapter position of the item nearest the centre after the last layout or scroll. */
    private int centrePosition;

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() > 0) {
            View centre = findViewByPosition(centrePosition) != null ? findViewByPosition(centrePosition) : getChildAt(0);
            measureChildWithMargins(centre, 0, 0);
            itemSize = sizeOf(centre);
            if ((getOrientation() == HORIZONTAL ? getPaddingLeft() : getPaddingTop()) != laidOutPadding) {
                scrollToPositionWithOffset(Math.min(centrePosition, state.getItemCount() - 1), 0);
            }
        } else if (state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            itemSize = sizeOf(first);
            recycler.recycleView(first);
        }
        super.onLayoutChildren(recycler, state);
        laidOutPadding = getOrientation() == HORIZONTAL ? getPaddingLeft() : getPaddingTop();
        transformChildren();
    }

    private int sizeOf(View child) {
        return getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
    }

    private int centringPadding(int size) {
        return Math.max(0, (size - itemSize) / 2);
    }

    @Override
    public int getPaddingLeft() {
        return getOrientation() == HORIZONTAL ? centringPadding(getWidth()) : super.getPaddingLeft();
    }

    @Override
    public int getPaddingRight() {
        return getOrientation() == HORIZONTAL ? centringPadding(getWidth()) : super.getPaddingRight();
    }

    @Override
    public int getPaddingTop() {
        return getOrientation() == VERTICAL ? centringPadding(getHeight()) : super.getPaddingTop();
    }

    @Override
    public int getPaddingBottom() {
        return getOrientation() == VERTICAL ? centringPadding(getHeight()) : super.getPaddingBottom();
    }

    /** The items on either side of the centre are laid out too, up to a list's length away. */
    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        return getOrientation() == HORIZONTAL ? getWidth() : getHeight();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    /** Signed distance of a child's centre from the list centre, in child sizes. */
    public float getOffsetToCenter(View child) {
        boolean horizontal = getOrientation() == HORIZONTAL;
        float parentCenter = (horizontal ? getWidth() : getHeight()) / 2f;
        float childCenter = horizontal ? (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
                : (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
        float size = horizontal ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
        return size == 0 ? 0f : (childCenter - parentCenter) / size;
    }

    private void transformChildren() {
        float nearest = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = getOffsetToCenter(child);
            if (Math.abs(offset) < nearest) {
                nearest = Math.abs(offset);
                centrePosition = getPosition(child);
            }
            child.setVisibility(Math.abs(offset) > layoutHelper.maxVisibleItems ? View.INVISIBLE : View.VISIBLE);
            if (itemTransformer != null) {
                itemTransformer.transformChild(child, offset);
            }
        }
    }
}
