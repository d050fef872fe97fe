/*
 * On pull-to-refresh, resets the fragment's page number and only then issues request 101, so the
 * reload starts from the reset page.
 */
package com.renvenix.x431pro.activity.mine;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

final class ReportRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ReportPagersFragment pagersFragment;

	ReportRefreshListener(ReportPagersFragment reportPagersFragment) {
		this.pagersFragment = reportPagersFragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		ReportPagersFragment.resetPageNo(this.pagersFragment);
		this.pagersFragment.request(101);
	}
}
