/*
 * Decorates another BaseAdapter, forwarding counts, items, ids and view types to it, and moves
 * each position's view up into place from below the first time getView is asked for that position.
 * The observer registered in the constructor repeats the decorated adapter's change and
 * invalidation notices to this adapter's own observers, so a list showing the wrapper refreshes
 * with it. No animation runs until setAbsListView has been called.
 */
package com.renvenix.x431pro.widget.swingAdapter;

import android.animation.ObjectAnimator;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/** Wraps an adapter and slides each row in from below the first time it is shown. */
public class SwingBottomInAnimationAdapter extends BaseAdapter {
    private final BaseAdapter decorated;
    private final long delayMillis;
    private final long durationMillis;
    /**
     * Positions already animated; it is never cleared, so a position animates only once for the
     * adapter's life, even after the data changes.
     */
    private final SparseBooleanArray animated = new SparseBooleanArray();
    private AbsListView listView;

    public SwingBottomInAnimationAdapter(BaseAdapter decorated, long delayMillis, long durationMillis) {
        this.decorated = decorated;
        this.delayMillis = delayMillis;
        this.durationMillis = durationMillis;
        decorated.registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public void setAbsListView(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return decorated.getCount();
    }

    @Override
    public Object getItem(int position) {
        return decorated.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return decorated.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return decorated.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return decorated.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = decorated.getView(position, convertView, parent);
        if (listView != null && !animated.get(position)) {
            animated.put(position, true);
            // Starts one list height below its place, or 500 px before the list has a height.
            float from = listView.getHeight() > 0 ? listView.getHeight() : 500f;
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, 0f);
            animator.setStartDelay(delayMillis);
            animator.setDuration(durationMillis);
            animator.start();
        }
        return view;
    }
}
