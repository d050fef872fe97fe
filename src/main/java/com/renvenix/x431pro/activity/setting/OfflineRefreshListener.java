/*
 * Reloads the offline feedback list on a pull gesture and then ends the pull indicator.
 */
package com.renvenix.x431pro.activity.setting;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

/** Pulling the offline list reloads it from the offline folder. */
final class OfflineRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final FeedbackOfflineManagerFragment fragment;

	OfflineRefreshListener(FeedbackOfflineManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.refreshData();
		// Called once refreshData returns; without it the list would stay in its refreshing state.
		fragment.offlineListView.onRefreshComplete();
	}
}
