package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicBean;
import com.renvenix.diagnosemodule.listener.OnDiagnoseDataListener;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.container.DiagnoseContainer;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;
import com.renvenix.x431pro.utils.StoragePaths;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Base of the pages shown during a diagnosis: the host's title buttons and the answers sent back to the vehicle software. */
public abstract class BaseDiagnoseFragment extends BaseFragment implements OnDiagnoseDataListener {

	/** The diagnosis host as the pages use it: the session's state, and the answers sent back to the vehicle software. */
	public interface DiagnoseHost {
		int getDiagnoseStatue();

		void sendFeedback(String type, byte[] data);

		void sendFeedback(String type, String data, int length);

		void clearFeedback();
	}

	public static final String PRINT_BUTTON = "print";
	public static final String HOME_BUTTON = "home";
	public static final String EXIT_BUTTON = "exit";

	public Activity mainActivity;
	public DiagnoseHost feedbackSender;
	public DiagnoseHost diagnoseCallback;
	/** The diagnosis host, under the names the pages use for it. */
	public DiagnoseActivity diagnoseController;
	public DiagnoseActivity diagnosePresenter;
	public DiagnoseContainer serialNo;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = activity;
		if (activity instanceof DiagnoseHost) {
			feedbackSender = (DiagnoseHost) activity;
			diagnoseCallback = feedbackSender;
		}
		if (activity instanceof DiagnoseActivity) {
			diagnoseController = (DiagnoseActivity) activity;
			diagnosePresenter = diagnoseController;
			serialNo = diagnoseController;
		}
	}

	/** 0 while no vehicle session runs. */
	public int getDiagnoseStatue() {
		return feedbackSender != null ? feedbackSender.getDiagnoseStatue() : 0;
	}

	public String getTitleName() {
		return "";
	}

	public String getTitle2() {
		return getTitleName();
	}

	/** Beans that the engine hands on while this page is registered with the host. */
	@Override
	public void onDataReceived(ArrayList<BasicBean> data) {
	}

	/** Enables or disables the host's title button of that name (print, home, exit). */
	public void resetRightEnable(String name, boolean enable) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		View button = activity.getWindow().getDecorView().findViewWithTag(name);
		if (button != null) {
			button.setEnabled(enable);
		}
	}

	/** A report of the given type about the current vehicle; a null title or VIN takes the page's title or the session's VIN. */
	public DiagnoseRecord createDiagnoseRecord(String title, String vin, int type) {
		DiagnoseRecord record = new DiagnoseRecord();
		record.setTitle(title != null ? title : getTitleName());
		record.setStrCarVin(vin != null ? vin : DiagnoseConstants.VIN_CODE);
		record.setDiagnoseReportPlatenumber(DiagnoseConstants.LICENSEPLATE);
		record.setStrCarMode(DiagnoseConstants.RECORD_MODEL);
		record.setStrCarYear(DiagnoseConstants.RECORD_YEAR);
		record.setStrTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		record.setType(type);
		return record;
	}

	/** Where the PDF of a report of the given type is written: the report folder, named by VIN (or the given name) and the date. */
	public String getReportPath(String name, int type) {
		String base = !TextUtils.isEmpty(name) ? name : !TextUtils.isEmpty(DiagnoseConstants.VIN_CODE) ? DiagnoseConstants.VIN_CODE : "report";
		return StoragePaths.getReportDir() + File.separator + base + "_" + type + "_"
				+ new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ".pdf";
	}
}
