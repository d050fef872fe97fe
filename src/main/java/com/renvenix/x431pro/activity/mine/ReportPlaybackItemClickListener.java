/*
 * Handles taps on the playback file list. Outside choose mode it opens DiagnosisPlaybackFragment
 * for the file; in choose mode it returns the file path with RESULT_OK and finishes the activity.
 */
package com.renvenix.x431pro.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseStatus;
import com.renvenix.x431pro.activity.mine.replay.DiagnosisPlaybackFragment;
import com.renvenix.x431pro.utils.StoragePaths;

final class ReportPlaybackItemClickListener implements AdapterView.OnItemClickListener {
	final ReportPagersFragment pagersFragment;

	ReportPlaybackItemClickListener(ReportPagersFragment reportPagersFragment) {
		this.pagersFragment = reportPagersFragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (!pagersFragment.isChooseMode) {
			// Playback is blocked while the current diagnosis is recording a data stream, and
			// DiagnoseStatus.current may be null, so it is checked first.
			if (DiagnoseStatus.current != null && DiagnoseStatus.current.isDatastreamRecord()) {
				ToastUtils.showToastRes(pagersFragment.mContext, R.string.toast_mustbe_stop_record);
				return;
			}
			// The fragment's bundle is created once and then reused, so keys put by earlier taps
			// stay in it.
			if (pagersFragment.bundle == null) {
				pagersFragment.bundle = new Bundle();
			}
			// The path is the report directory, "/" and the file name; the position maps to index position
			// - 1.
			pagersFragment.bundle.putString("report_name", StoragePaths.getReportDir() + "/" + pagersFragment.playbackFiles.get(position - 1).getReportName());
			pagersFragment.replaceFragment(DiagnosisPlaybackFragment.class.getName(), pagersFragment.bundle);
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The path is built the same way as above: the report dir, then "/", then the file's
		// report name.
		bundle.putString("file", StoragePaths.getReportDir() + "/" + pagersFragment.playbackFiles.get(position - 1).getReportName());
		intent.putExtras(bundle);
		pagersFragment.getActivity().setResult(-1, intent);
		pagersFragment.getActivity().finish();
	}
}
