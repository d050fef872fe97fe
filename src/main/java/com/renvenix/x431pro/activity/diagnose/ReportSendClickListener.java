/*
 * Handles the send button: it needs a logged-in user and a network connection, writes the
 * technician's advice and the end time into the current vehicle info, builds report files from the
 * diagnose data and hands them to a cloud uploader while a loading dialog shows. When the vehicle
 * info or diagnose activity is missing, or no reports are built, it closes the loading dialog,
 * shows a failure toast and navigates with code 1.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.util.Log;
import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.LoginChecker;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.CloudDiagnose.CloudReportUploader;
import com.renvenix.x431pro.module.cloud.model.CloudDiagnoseApi;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Send button click handler
 * 
 */
 final class ReportSendClickListener implements View.OnClickListener {
	final ReportShowFragment fragment;
	ReportSendClickListener(ReportShowFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		if (!PermissionChecker.checkLogin(fragment.mContext, 1)) {
			return;
		}
		if (!LoginChecker.isNetworkAvailable(fragment.mContext)) {
			ToastUtils.showToast(fragment.mContext, R.string.common_network_unavailable);
			return;
		} else {
			// Failures to hide the keyboard are logged and ignored so they never stop the send.
			try {
				// close the keyboard!
				NetworkUtils.hideKeyboard(fragment.getActivity());
			} catch (Exception e) {
				Log.i("XEE", "hidekeyboard error:" + e.toString());
				e.printStackTrace();
			}
		
			LoadingDialog.showLoadingDelegate(fragment.mContext,
					fragment.mContext.getString(R.string.please_wait));
			DiagnoseManager manager = DiagnoseManager.getInstance();
			String advise = fragment.adviseEditText.getText().toString();
			if (null != manager.vehicleInfo) {
				manager.vehicleInfo.setRemote_tech_advise(
						advise);
				// The end time is stored in seconds, from milliseconds divided by 1000.
				manager.vehicleInfo.setDiag_end_time(
						System.currentTimeMillis() / 1000);
			}
			DiagnoseManager.getInstance().setDiagEndTime();
			// normal diagnose data to upload			
		    DiagnoseManager manager1 = DiagnoseManager.getInstance();
			boolean uploadSuc = true;
			// Without both vehicle info and the diagnose activity no reports can be built, so the
			// flow goes straight to the failure branch.
			if (null == manager1.vehicleInfo
					|| null == manager1.diagnoseActivity) {
				uploadSuc = false;
			}
			if (uploadSuc) {
				// Build the report data to upload
				manager1.reportFiles = CloudDiagnoseApi.getInstance(
						manager1.diagnoseActivity).buildReports(
						manager1.vehicleInfo,
						DiagnoseProcessInfoUtil.getInstance()
								.getArSysData());
				if (null == manager1.reportFiles
						|| manager1.reportFiles.size() <= 0) {
					uploadSuc = false;
				} else {
					// The first report file is tagged with type D before upload; on this branch
					// the loading dialog is not dismissed here.
					manager1.reportFiles.get(0).type = "D";
					// upload the report data
					new CloudReportUploader(manager1
							.diagnoseActivity)
							.startUpload(manager1.reportFiles);
				}
			}
			if (!uploadSuc) {
				LoadingDialog.dismissLoading(fragment.mContext);
				ToastUtils.showToast(fragment.mContext,
						R.string.report_send_report_fail,
						17);
				fragment.diagnoseCallback.navigate(1);
			}
		}
	
	}
}
