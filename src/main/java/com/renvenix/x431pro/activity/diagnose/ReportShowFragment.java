/*
 * The diagnosis report page. It takes its data from getBundle, or else the fragment arguments. It
 * turns each system's name, id and fault codes into plain text under a time line. That text goes
 * straight into a temporary file in the cache directory and into a scrolling view with an advice
 * field. The bottom button either sends a web tech report or saves the text plus advice under the
 * report path. After saving, it deletes the temporary file and uploads on a new thread. The back
 * key asks before leaving while the temporary file still exists.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.ActivityCallbackHost;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.StoragePaths;
import com.renvenix.x431pro.utils.file.FileUtils;

import java.io.File;
import java.util.ArrayList;

/** The diagnosis report page: a saved report's systems and fault codes (or I/M monitors), the advice, save and send. */
public class ReportShowFragment extends BaseFragment implements ActivityCallbackHost.ActivityCallback {

	/** The host that the report page hands its next step to. */
	public interface ReportHost {
		void navigate(int step);
	}

	/**
	 * Preference key holding the failed upload paths as one comma-separated string.
	 */
	static final String FAILED_UPLOADS = "report_failed_uploads";

	/**
	 * Stays null when the activity is not a ReportHost.
	 */
	ReportHost diagnoseCallback;
	EditText adviseEditText;
	/**
	 * While this file exists, the back key shows the close dialog instead of leaving.
	 */
	String tempReportPath;
	private String reportText;
	private String reportName;
	private boolean isWebTechReport;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ReportHost) {
			diagnoseCallback = (ReportHost) activity;
		}
		if (activity instanceof ActivityCallbackHost) {
			((ActivityCallbackHost) activity).setKeyListener(this);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle b = getBundle() != null ? getBundle() : getArguments();
		StringBuilder text = new StringBuilder();
		String date = "";
		if (b != null) {
			isWebTechReport = b.getBoolean("isWebTechReport", false);
			reportName = b.getString("fileName");
			date = b.getString("date", "");
			// A Flag of "IMReadiness" reads the "IMReadiness" list; any other Flag, or none, reads
			// "SystemStatus".
			ArrayList<BasicSystemStatusBean> systems = (ArrayList<BasicSystemStatusBean>) b.getSerializable(
					"IMReadiness".equals(b.getString("Flag")) ? "IMReadiness" : "SystemStatus");
			if (systems != null) {
				for (BasicSystemStatusBean system : systems) {
					text.append(system.getSystemName());
					if (!TextUtils.isEmpty(system.getSystemID())) {
						text.append(": ").append(system.getSystemID());
					}
					text.append('\n');
					if (system.getSystemFaultCodeBean() != null) {
						for (BasicFaultCodeBean code : system.getSystemFaultCodeBean()) {
							// Each code line is four spaces, then title, context and status
							// separated by two spaces.
							text.append("    ").append(code.getTitle()).append("  ").append(code.getContext())
									.append("  ").append(code.getStatus()).append('\n');
						}
					}
				}
			}
		}
		// With no file name, the name is the localized report title with spaces removed, plus "_"
		// and the current milliseconds.
		if (TextUtils.isEmpty(reportName)) {
			reportName = getString(R.string.mine_tv_diagnosis_report).replace(" ", "") + "_" + System.currentTimeMillis();
		}
		// The date is empty when there is no bundle or no "date", leaving only the label.
		reportText = getString(R.string.report_diagnose_time) + " " + date + "\n" + text;
		tempReportPath = new File(getActivity().getCacheDir(), reportName + ".txt").getPath();
		// Runs on every view creation, so the temporary copy is rewritten each time the view is
		// rebuilt.
		FileUtils.saveFile(reportText, tempReportPath);

		ScrollView scrollView = new ScrollView(getActivity());
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(getActivity());
		titleView.setText(reportName);
		layout.addView(titleView);
		TextView contentView = new TextView(getActivity());
		contentView.setText(reportText);
		layout.addView(contentView);
		adviseEditText = new EditText(getActivity());
		adviseEditText.setHint(R.string.tip_fill_reportresult);
		layout.addView(adviseEditText);
		scrollView.addView(layout);
		return scrollView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.mine_tv_diagnosis_report);
		if (isWebTechReport) {
			initBottomView(null, R.string.btn_report);
		} else {
			initBottomView(null, R.string.obd_save_report);
		}
	}

	@Override
	public void rightBottomClickEvent(int position, View view) {
		if (isWebTechReport) {
			new ReportSendClickListener(this).onClick(view);
			return;
		}
		// Advice is appended after a newline only when typed; otherwise the saved file matches the
		// temporary text.
		String advise = adviseEditText.getText().toString();
		String path = StoragePaths.getReportPath() + reportName + ".txt";
		if (FileUtils.saveFile(TextUtils.isEmpty(advise) ? reportText : reportText + "\n" + advise, path)) {
			// The temporary file is removed only on a successful save. After that, back no longer
			// asks and falls through to the default handling.
			FileUtils.deleteFile(tempReportPath);
			ToastUtils.showToast(mContext, R.string.diagnose_report_saved_success);
			// Uploads off the main thread. ReportUploadTask gets the saved path.
			new Thread(new ReportUploadTask(this, path)).start();
		} else {
			ToastUtils.showToast(mContext, R.string.diagnose_report_create_pdf_file_err);
		}
	}

	/** Keeps the path of a report whose upload failed, for a later try. */
	static void saveFailedUpload(String filePath) {
		PreferenceHelper helper = PreferenceHelper.getInstance(GDApplication.getAppContext());
		String failed = helper.getString(FAILED_UPLOADS, "");
		// Wrapping both sides in commas matches whole entries only. For example, with
		// "a.txt,b.txt" stored, "b.txt" is found and not added again, while "a" does not match
		// ",a.txt,".
		if (!("," + failed + ",").contains("," + filePath + ",")) {
			helper.putString(FAILED_UPLOADS, TextUtils.isEmpty(failed) ? filePath : failed + "," + filePath);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back return false and are left to the host.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (isWebTechReport) {
			new ReportFragmentCallback(this).showDialogWithButtons(mContext, R.string.report_tip, 0, 0, true);
		} else if (new File(tempReportPath).exists()) {
			new CloseReportCallback(this).showDialogWithButtons(mContext, R.string.report_tip, 0, 0, true);
		} else {
			// Without a temporary file, back is not consumed.
			return false;
		}
		return true;
	}

	@Override
	public boolean handleKeyEvent(KeyEvent event) {
		return false;
	}

	@Override
	public long getTimeout() {
		return 0;
	}

	@Override
	public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
	}
}
