/*
 * Handles the two bottom-menu buttons of RemoteReportFragment. Button 0 shares the checked
 * reports: none shows a toast, one opens ShareActivity with the report URL as a link, and several
 * are each downloaded to a local text file and collected in shareFiles before request 100 is
 * issued. Button 1 shows a loading dialog and issues request 30006.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.renvenix.x431pro.home.BottomMenuListener;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

final class RemoteReportClickListener implements BottomMenuListener {
	final RemoteReportFragment fragment;

	RemoteReportClickListener(RemoteReportFragment remoteReportFragment) {
		super();
		fragment = remoteReportFragment;
	}

	@Override
	public final void onBottomMenuClick(int position, View view) {
		int checkedCount = fragment.reportAdapter.getCheckedCount();
		switch(position) {
			case 0: {
				if (checkedCount == 0) {
				  ToastUtils.showToast(fragment.getActivity(), R.string.toast_need_one_report);
				}else if(checkedCount == 1) {
					// The loop scans the whole list, and with exactly one item checked it leaves
					// checkedIndex on that item.
					int checkedIndex = 0;
					for(int index = 0; index < fragment.reportAdapter.items.size(); index++){
						if (fragment.reportAdapter.items.get(index).isCheck()) {
								checkedIndex = index;
							}
					}
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("FilePath",fragment.reportAdapter.items.get(checkedIndex).getReport_url());
					bundle.putBoolean("isContainLink", true);
					intent.putExtras(bundle);
					intent.setClass(fragment.getActivity(), ShareActivity.class);
					fragment.getActivity().startActivity(intent);
				} else {
					LoadingDialog.showLoading(fragment.mContext);
					fragment.shareFiles = new ArrayList();
					fragment.selectedReports = RemoteReportFragment.checkedReports(fragment, fragment.reportAdapter.items);

					int i;
					for(i = 0; i < fragment.selectedReports.size(); i++) {
						if (fragment.selectedReports.get(i).getReport_url() != null) {
							String extension = "txt";
							// The file name is the vehicle series plus rec_date formatted as
							// yyyy-MM-dd HH-mm-ss, with a .txt extension. Reports without a URL,
							// and downloads that leave no file, are left out of shareFiles.
							File file = AppUtils.saveUrlToFile(fragment.selectedReports.get(i).getReport_url(),
									Environment.getExternalStorageDirectory().getAbsolutePath() + "/renvenix/File/",
									fragment.selectedReports.get(i).getVehicle_series() + AppUtils.formatTime(Integer
											.valueOf(fragment.selectedReports.get(i).getRec_date()).intValue(), "yyyy-MM-dd HH-mm-ss")
											+ "." + extension);
							if (file.exists()) {
								fragment.shareFiles.add(file);
							}
						}
					}

					// Issued only after every saveUrlToFile call has returned, so shareFiles is
					// complete at this point.
					fragment.request(100, false);
				}
				break;
			}
			case 1: {
				LoadingDialog.showLoading(fragment.mContext);
				fragment.request(30006);
				break;
			}
		}
	}
}
