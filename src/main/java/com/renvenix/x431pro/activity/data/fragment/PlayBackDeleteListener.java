/*
 * Handles the playback bottom menu. The first button toggles selection of all rows. Any other
 * button asks for confirmation with the delete message, but only when at least one row is checked
 * in the adapter's position set; with nothing checked it shows a toast instead.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.home.BottomMenuListener;

/** The playback tab's bottom menu: select or deselect all, and delete the selected recordings. */
final class PlayBackDeleteListener implements BottomMenuListener {
	final PlayBackFragment fragment;

	PlayBackDeleteListener(PlayBackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onBottomMenuClick(int position, View view) {
		if (position == 0) {
			fragment.toggleSelectAll();
			return;
		}
		if (PlayBackFragment.checkedReports(fragment, fragment.reportAdapter.items).isEmpty()) {
			ToastUtils.showToast(fragment.mContext, R.string.toast_need_one_report);
			return;
		}
		new PlayBackRefreshCallback(this).showDialogWithButtons(fragment.mContext, R.string.playback_delete_confirm, 0, 0, true);
	}
}
