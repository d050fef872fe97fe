/*
 * Wires tap handling into a carousel RecyclerView. One shared click listener is set on each child
 * as it attaches and cleared as it detaches, so recycled views do not carry it while off screen.
 * On a tap, the child's adapter position and its offset from the centre decide between calling the
 * listener and smooth-scrolling to that item.
 */
package com.renvenix.x431pro.widget.carousel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Taps on the centre item go to the listener; taps on another item scroll it to the centre. */
public class CarouselClickHandler {

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager layoutManager, View view);
    }

    public CarouselClickHandler(final OnCenterItemClickListener listener, final RecyclerView recyclerView,
                                final CarouselLayoutManager layoutManager) {
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = recyclerView.getChildAdapterPosition(view);
                // NO_POSITION comes back for a view that is being removed or whose data changed
                // before the next layout; the tap is ignored instead of scrolling to -1.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The offset is measured in item sizes, so anything under half an item from the
                // centre counts as centred; for example, 0.3 calls the listener and -0.7 scrolls.
                if (Math.abs(layoutManager.getOffsetToCenter(view)) < 0.5f) {
                    listener.onCenterItemClicked(recyclerView, layoutManager, view);
                } else {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(clickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Clearing the listener drops the reference held by views that wait in the recycle
                // pool.
                view.setOnClickListener(null);
            }
        });
    }
}
