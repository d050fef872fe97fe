/*
 * Watches scrolling of the list wrapped by the fragment's refreshable view; onScroll ignores every
 * event, and onScrollStateChanged acts only on the idle state.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.widget.AbsListView;
import android.widget.ListView;

final class TextListScrollListener implements AbsListView.OnScrollListener {
    final TextListFragment fragment;

    TextListScrollListener(TextListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is SCROLL_STATE_IDLE, so this branch runs only once scrolling has stopped.
        if (scrollState == 0) {
            ((ListView) this.fragment.refreshListView.getRefreshableView()).getFirstVisiblePosition();
        }
    }
}
