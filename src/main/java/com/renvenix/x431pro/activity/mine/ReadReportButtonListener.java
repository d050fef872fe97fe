/*
 * Bottom menu handler for the report viewer. Position 0 prints, 1 opens the share screen, 2
 * toggles full screen, and any other position is ignored. It reads the fragment's file path,
 * remote URL and bottom-right view, and changes the static SplitLayoutActivity.isFullScreen flag.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.SplitLayoutActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.utils.PrintUtil;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * 查看报告按钮点击监听
 */
final class ReadReportButtonListener implements BottomMenuListener {
	final ReadReportFragmentNew reportFragment;

	ReadReportButtonListener(ReadReportFragmentNew readReportFragmentNew) {
		this.reportFragment = readReportFragmentNew;
	}

	@Override
	public final void onBottomMenuClick(int position, View view) {
		switch (position) {
		case 0:
			// The loading dialog is shown only when the system printer is not the default one;
			// printing itself is started by request code 20013.
			if (!PrintUtil.isDefaultSystemPrinter(reportFragment.mContext)) {
				LoadingDialog.showLoadingRes(reportFragment.mContext, R.string.printing_progress);
			}
			reportFragment.request(20013);
			return;
		case 1:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			// The share screen gets both the local file path and the remote report URL as extras.
			bundle.putString("FilePath", reportFragment.filePath);
			bundle.putString("remoteReportURL", reportFragment.remoteReportUrl);
			intent.putExtras(bundle);
			intent.setClass(reportFragment.getActivity(), ShareActivity.class);
			reportFragment.getActivity().startActivity(intent);
			return;
		case 2:
			// The flag changes only when the host is a SplitLayoutActivity; for example, when
			// isFullScreen is true it becomes false, the left buttons are laid out again, and the
			// bottom-right label swaps between the full-screen and exit-full-screen strings.
			if (SplitLayoutActivity.isFullScreen) {
				if (reportFragment.getActivity() instanceof SplitLayoutActivity) {
					SplitLayoutActivity.isFullScreen = false;
					((SplitLayoutActivity) reportFragment.getActivity()).updateLeftButtonLayouts();
					reportFragment.resetBottomRightViewTextByStrId(reportFragment.bottomRightView, reportFragment.getString(R.string.exit_full_screen), reportFragment.getString(R.string.full_screen));
					return;
				}
				return;
			} else if (reportFragment.getActivity() instanceof SplitLayoutActivity) {
				SplitLayoutActivity.isFullScreen = true;
				((SplitLayoutActivity) reportFragment.getActivity()).updateLeftButtonLayouts();
				reportFragment.resetBottomRightViewTextByStrId(reportFragment.bottomRightView, reportFragment.getString(R.string.full_screen), reportFragment.getString(R.string.exit_full_screen));
				return;
			} else {
				return;
			}
		default:
			return;
		}
	}
}
