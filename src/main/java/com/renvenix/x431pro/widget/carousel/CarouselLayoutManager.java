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

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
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
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float offset = getOffsetToCenter(child);
            child.setVisibility(Math.abs(offset) > layoutHelper.maxVisibleItems ? View.INVISIBLE : View.VISIBLE);
            if (itemTransformer != null) {
                itemTransformer.transformChild(child, offset);
            }
        }
    }
}
