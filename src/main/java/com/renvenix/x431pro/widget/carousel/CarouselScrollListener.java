/*
 * Scroll listener for a RecyclerView that uses CarouselLayoutManager. Once scrolling settles, it
 * finds the child with the smallest offset to the centre and smooth-scrolls by that offset turned
 * into pixels. Any other layout manager is ignored.
 */
package com.renvenix.x431pro.widget.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** When scrolling stops, moves the item nearest the centre onto it. */
public class CarouselScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Acting only on IDLE keeps it from fighting a drag or fling. The snap's own smooth scroll
        // ends in IDLE again, and the near-zero offset then stops further snaps.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(recyclerView.getLayoutManager() instanceof CarouselLayoutManager)) {
            return;
        }
        CarouselLayoutManager layoutManager = (CarouselLayoutManager) recyclerView.getLayoutManager();
        View nearest = null;
        float nearestOffset = Float.MAX_VALUE;
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            float offset = layoutManager.getOffsetToCenter(child);
            if (Math.abs(offset) < Math.abs(nearestOffset)) {
                nearestOffset = offset;
                nearest = child;
            }
        }
        // The 0.01 threshold, a hundredth of an item, keeps rounding leftovers from starting
        // another snap.
        if (nearest != null && Math.abs(nearestOffset) > 0.01f) {
            int size = layoutManager.getOrientation() == CarouselLayoutManager.HORIZONTAL
                    ? layoutManager.getDecoratedMeasuredWidth(nearest) : layoutManager.getDecoratedMeasuredHeight(nearest);
            // Offset times size gives pixels; for example, an offset of 0.4 on a 200 px item
            // scrolls 80 px forward, and a negative offset scrolls back.
            int distance = Math.round(nearestOffset * size);
            if (layoutManager.getOrientation() == CarouselLayoutManager.HORIZONTAL) {
                recyclerView.smoothScrollBy(distance, 0);
            } else {
                recyclerView.smoothScrollBy(0, distance);
            }
        }
    }
}
