/*
 * Ends a pull-to-refresh on message 1: if the list is still refreshing, it completes the refresh,
 * focuses the list, scrolls to the first row and resets the page controller. Otherwise the message
 * is ignored.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Handler;
import android.os.Message;

final class TextListHandler extends Handler {
    final TextListFragment fragment;

    TextListHandler(TextListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 1 && this.fragment.refreshListView.isRefreshing()) {
            this.fragment.refreshListView.onRefreshComplete();
            this.fragment.refreshListView.requestFocus();
            this.fragment.refreshListView.setSelection(0);
            this.fragment.pageController.reset();
        }
    }
}
