/*
 * Supplies a ListView as the refreshable view and tells the base class when that list is scrolled
 * fully to its top or bottom, the only times a pull is allowed. The remaining methods forward to
 * the list.
 */
package com.renvenix.x431pro.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Pull-to-refresh wrapper around a ListView. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // Gives the list the platform's standard list id so lookups by that id find it.
        listView.setId(android.R.id.list);
        // the pull header stands as the list's first row, so a tapped row's position counts from one
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // Ready at the top when nothing is laid out yet, or when the first row is showing with its
        // top not above the top padding.
        return listView.getChildCount() == 0
                || (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int count = listView.getCount();
        // An empty or not yet laid out list counts as being at both ends, so either pull is
        // allowed.
        if (listView.getChildCount() == 0 || count == 0) {
            return true;
        }
        // Otherwise the last item must be visible and its bottom must sit within the bottom
        // padding.
        return listView.getLastVisiblePosition() == count - 1
                && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public int getLastVisiblePosition() {
        return getRefreshableView().getLastVisiblePosition();
    }

    public void setSelection(int position) {
        getRefreshableView().setSelection(position);
    }
}
