/*
 * Passes each bottom menu click, with its position, to the static
 * ReportPagersFragment.handleBottomMenuClick for the owning fragment.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.x431pro.home.BottomMenuListener;

final class ReportPagerButtonListener implements BottomMenuListener {
	final ReportPagersFragment pagersFragment;

	ReportPagerButtonListener(ReportPagersFragment reportPagersFragment) {
		this.pagersFragment = reportPagersFragment;
	}

	@Override
	public final void onBottomMenuClick(int position, View view) {
		ReportPagersFragment.handleBottomMenuClick(this.pagersFragment, position);
	}
}
