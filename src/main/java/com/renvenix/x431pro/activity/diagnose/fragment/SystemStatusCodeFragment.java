/*
 * Shows a system scan in a two-page ViewPager: systems of kind 1 from
 * SystemStatusAdapter.filterStatuses on page 0, kind 2 on page 1, kept in step with a RadioGroup
 * by the page and radio listeners. A child click on the fault page, through
 * SystemStatusChildClickListener, fills selectedPosition with a group and a child;
 * selectedFaultCode resolves that pair against the filtered fault list. Bottom button 0 opens the
 * comparison selection, 1 saves a report and shows it, and 2 and 5 open help and search for the
 * selected code only while actionEnabled is set.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.socket.bean.CarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusAdapter;
import com.renvenix.x431pro.module.dataStatistics.DtcHelpActivity;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;
import com.renvenix.x431pro.module.query.FaultCodeQuery;
import com.renvenix.x431pro.utils.date.DateUtils;
import com.renvenix.x431pro.utils.date.SettingKeys;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.utils.vehicle.DiagnoseRecordHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The system scan: the systems with fault codes on one page and the normal ones on the other, with help, search, and a saved record of the scan to compare a later scan with. */
public class SystemStatusCodeFragment extends BaseDiagnoseFragment {

	public ArrayList<BasicSystemStatusBean> systemStatusList = new ArrayList<BasicSystemStatusBean>();
	SystemStatusAdapter statusAdapter;
	private SystemStatusAdapter normalAdapter;
	/**
	 * Group and child of the selected fault code; -1 means none. The group indexes the filtered
	 * fault list, not systemStatusList.
	 */
	public final int[] selectedPosition = {-1, -1};
	public boolean selectionEnabled = true;
	public final List<Integer> expandedGroups = new ArrayList<Integer>();
	public String faultCodeTitle = "";
	public String serialNo = "";
	public String vin = "";
	RadioGroup resultRadioGroup;
	ViewPager resultPager;
	int translationPercent = 0;
	final SystemStatusHandler translationHandler = new SystemStatusHandler(this);
	ProgressBar translationProgressBar;
	Dialog translationDialog;
	/**
	 * Gates the help and search buttons together with a resolved code.
	 */
	private boolean actionEnabled = false;

	/** The two-digit hex form of an index, as the vehicle software reads it. */
	public static String formatIndex(int index) {
		// Only the low byte is kept: 10 gives "0A", 255 and -1 give "FF", 256 gives "00".
		return String.format(Locale.US, "%02X", index & 0xFF);
	}

	/** Puts the bottom menu back after a translation ends. */
	static void itemClickUpBottomMenuManual(SystemStatusCodeFragment fragment) {
		// Dismisses only a dialog that is still showing, then re-enables the code buttons if a
		// group is selected.
		if (fragment.translationDialog != null && fragment.translationDialog.isShowing()) {
			fragment.translationDialog.dismiss();
		}
		fragment.updateSelectState(fragment.selectedPosition[0] != -1);
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_system_status_code, container, false);
		resultRadioGroup = (RadioGroup) root.findViewById(R.id.rg_system_result);
		resultPager = (ViewPager) root.findViewById(R.id.vp_system_result);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getBundle();
		if (bundle != null && bundle.containsKey("SystemStatus")) {
			systemStatusList = (ArrayList<BasicSystemStatusBean>) bundle.getSerializable("SystemStatus");
		}
		// Serial number and VIN fall back to empty strings when absent.
		serialNo = bundle != null ? bundle.getString("serialNo", "") : "";
		vin = TextUtils.isEmpty(DiagnoseConstants.VIN_CODE) ? "" : DiagnoseConstants.VIN_CODE;
		// The order fixes the button indices 0 to 5 that rightBottomClickEvent switches on.
		initBottomView(new String[] {}, R.string.btn_compares_results, R.string.btn_report, R.string.btn_help,
				R.string.btn_translation, R.string.btn_clear_code, R.string.homepage_smalleco_fittings_search);
		// Null when the activity is not a BaseActivity.
		BaseActivity host = getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
		statusAdapter = new SystemStatusAdapter(mContext, SystemStatusAdapter.filterStatuses(systemStatusList, 1), SystemStatusAdapter.MODE_ERROR, host);
		statusAdapter.fragment = this;
		normalAdapter = new SystemStatusAdapter(mContext, SystemStatusAdapter.filterStatuses(systemStatusList, 2), SystemStatusAdapter.MODE_NORMAL, host);
		normalAdapter.fragment = this;
		// Both adapters use compact mode whenever the diagnose status is not 0.
		statusAdapter.compactMode = getDiagnoseStatue() != 0;
		normalAdapter.compactMode = statusAdapter.compactMode;
		// Both page views are created once and reused; instantiateItem adds the same view each
		// time and destroyItem removes it.
		final ExpandableListView faultList = new ExpandableListView(mContext);
		faultList.setAdapter(statusAdapter);
		faultList.setOnChildClickListener(new SystemStatusChildClickListener(this));
		final ExpandableListView normalList = new ExpandableListView(mContext);
		normalList.setAdapter(normalAdapter);
		resultPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// A page's key object is its view, as instantiateItem returns it.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = position == 0 ? faultList : normalList;
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		resultPager.addOnPageChangeListener(new ResultPageChangeListener(this));
		resultRadioGroup.setOnCheckedChangeListener(new ResultRadioCheckListener(this));
		// Starts with no code selected, so help and search are disabled.
		updateSelectState(false);
	}

	@Override
	public void onDestroyView() {
		statusAdapter.release();
		normalAdapter.release();
		super.onDestroyView();
	}

	/** Shows a new scan. */
	public void updateSystemStatus(ArrayList<BasicSystemStatusBean> statuses) {
		systemStatusList = statuses;
		statusAdapter.updateStatuses(statuses, 1);
		normalAdapter.updateStatuses(statuses, 2);
		// The old indices point into the previous scan, so the selection is cleared.
		selectedPosition[0] = -1;
		selectedPosition[1] = -1;
		updateSelectState(false);
	}

	public ArrayList<BasicSystemStatusBean> getSystemStatusList() {
		return systemStatusList;
	}

	/** Turns on or off the buttons that act on the selected fault code. */
	public void updateSelectState(boolean selected) {
		setActionEnabled(selected);
		resetBottomRightEnable(2, selected);
		resetBottomRightEnable(5, selected);
	}

	void setActionEnabled(boolean enabled) {
		actionEnabled = enabled;
	}

	/**
	 * Changes only the flag; the enabled state of the buttons is left as it is.
	 */
	public void setBottomBn(boolean enabled) {
		setActionEnabled(enabled);
	}

	private BasicFaultCodeBean selectedFaultCode() {
		// Filters again with kind 1, the same filter that feeds the fault page, so
		// selectedPosition indexes the same list the user sees.
		ArrayList<BasicSystemStatusBean> faults = SystemStatusAdapter.filterStatuses(systemStatusList, 1);
		if (selectedPosition[0] < 0 || selectedPosition[0] >= faults.size()) {
			return null;
		}
		ArrayList<BasicFaultCodeBean> codes = faults.get(selectedPosition[0]).getSystemFaultCodeBean();
		// Null when no child is selected or the child index is outside the group's codes.
		return selectedPosition[1] >= 0 && selectedPosition[1] < codes.size() ? codes.get(selectedPosition[1]) : null;
	}

	@Override
	public void rightBottomClickEvent(int index, View view) {
		super.rightBottomClickEvent(index, view);
		// Resolved for every button, but only buttons 2 and 5 use it.
		BasicFaultCodeBean code = selectedFaultCode();
		switch (index) {
			case 0:
				Bundle bundle = new Bundle();
				bundle.putSerializable("SystemStatus", systemStatusList);
				deleteAndAddFragment(SystemStatusCodeCompareSelectFragment.class.getName(), bundle, true);
				break;
			case 1:
				// An empty VIN is passed as null; the record carries the whole scan and the
				// vehicle series, or an empty series when no vehicle info exists.
				DiagnoseRecord record = createDiagnoseRecord(getString(R.string.mine_tv_diagnosis_report), TextUtils.isEmpty(vin) ? null : vin, 1);
				record.setSystemStateBeanList(systemStatusList);
				CarInfo carInfo = DiagnoseManager.getInstance().getVehicleInfo();
				record.setStrcarType(carInfo != null ? carInfo.getCar_series() : "");
				// saveReport returning -1 means the save failed; the report screen opens in both
				// cases.
				ToastUtils.showToast(mContext, DiagnoseRecordHelper.saveReport(mContext, record) != -1
						? R.string.diagnose_report_saved_success : R.string.diagnose_report_create_pdf_file_err);
				bundle = new Bundle();
				bundle.putSerializable("SystemStatus", systemStatusList);
				bundle.putString("date", DateUtils.getCurrentDate(SettingKeys.REPORT_DATE_FORMAT));
				ReportShowActivity.start(getActivity(), bundle, null);
				break;
			case 2:
				// The title is kept in faultCodeTitle before opening help for that code.
				if (actionEnabled && code != null) {
					faultCodeTitle = code.getTitle();
					DtcHelpActivity.start(getActivity(), faultCodeTitle);
				}
				break;
			case 5:
				if (actionEnabled && code != null) {
					faultCodeTitle = code.getTitle();
					FaultCodeQuery.query(mContext, serialNo, vin, faultCodeTitle);
				}
				break;
			default:
				break;
		}
	}
}
