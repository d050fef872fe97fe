/*
 * On confirm, deletes the temporary report file, pops the fragment back stack and sends a
 * broadcast with action clos_report_show through the hosting activity; cancel does nothing.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;

import com.renvenix.x431pro.utils.file.FileUtils;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

/**
 * Close the report callback handling class
 */
 final class CloseReportCallback extends DialogHelper {
	final ReportShowFragment fragment;
	CloseReportCallback(ReportShowFragment fragment) {this.fragment = fragment;}

	@Override
	public void onConfirm() {
		// delete the temporary report file
		FileUtils.deleteFile(fragment.tempReportPath);
		// popBackStack only enqueues the pop, so getActivity() on the next lines still runs before
		// the fragment is removed.
		fragment.getFragmentManager().popBackStack();
		Intent intent = new Intent("clos_report_show");
		fragment.getActivity().sendBroadcast(intent);
	}
	
	@Override
	public void onCancel() {}
}
