/*
 * Lets the user pick a saved diagnosis record to compare against the current system statuses.
 * onActivityCreated reads "SystemStatus" from the bundle, detaches any attached
 * SystemStatusCodeCompareFragment, and queries records that match the vehicle's VIN and car
 * series. The records are listed through SystemStatusSelectAdapter. Either a no-record panel or
 * the list panel is shown, depending on what came back. Taps go to CompareSelectItemClickListener,
 * which is given this fragment.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.socket.bean.CarInfo;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusSelectAdapter;
import com.renvenix.x431pro.module.diagreport.DiagnoseRecord;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.utils.vehicle.DiagnoseRecordHelper;

import java.util.ArrayList;
import java.util.List;

public class SystemStatusCodeCompareSelectFragment extends
		BaseDiagnoseFragment {

	private LinearLayout noRecordLayout;
	private LinearLayout dataLayout;
	private SystemStatusSelectAdapter selectAdapter;
	private ListView listView;
	/**
	 * Current statuses from the bundle; stays null when there is no bundle or no "SystemStatus"
	 * key.
	 */
	ArrayList<BasicSystemStatusBean> systemStatuses = null;
	ArrayList<BasicSystemStatusBean> pendingStatuses = null;
	List<DiagnoseRecord> records = null;
	/**
	 * Button ids passed to resetRightEnable; all three are disabled in onActivityCreated.
	 */
	protected String homeButton = "home";
	protected String printButton = "print";
	protected String exitButton = "exit";

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_systemstatuscode_compare_select,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getBundle();
		if (bundle != null) {
			if (bundle.containsKey("SystemStatus")) {
				systemStatuses = (ArrayList<BasicSystemStatusBean>) bundle
						.getSerializable("SystemStatus");
			}
		}
		// Detaches a SystemStatusCodeCompareFragment found under its class name, so the picker is
		// not shown with a compare screen still attached.
		DiagnoseManager.getInstance().detachFragment(
				getActivity(),
				SystemStatusCodeCompareFragment.class.getName());
		setTitle(R.string.sys_code_compare_select_hint);
		resetRightEnable(printButton, false);
		resetRightEnable(homeButton, false);
		resetRightEnable(exitButton, false);
		CarInfo carInfo = DiagnoseManager.getInstance().getVehicleInfo();
		// Uses the vehicle info's VIN when carInfo exists and its VIN is non-empty; otherwise it
		// falls back to DiagnoseInfo's VIN.
		String vinString = carInfo != null
				&& !TextUtils.isEmpty(carInfo.getVin()) ? carInfo.getVin()
				: DiagnoseInfo.getInstance().getVin();
		// The car series falls back to an empty string when carInfo is null, and the last two
		// filter arguments are always passed as empty strings.
		records = DiagnoseRecordHelper.queryRecords(mContext, 1, -1, vinString,
				carInfo != null ? carInfo.getCar_series() : "",
				"", "");
		listView = (ListView) getActivity().findViewById(
				R.id.lv_system_code_list);
		selectAdapter = new SystemStatusSelectAdapter(mContext, records);
		dataLayout = (LinearLayout) getActivity().findViewById(
				R.id.ll_data_view);
		noRecordLayout = (LinearLayout) getActivity().findViewById(
				R.id.ll_no_record_view);
		// Shows the empty panel when no records match and the list panel otherwise; the adapter is
		// set on the list in both cases.
		if (records.size() == 0 || records == null) {
			noRecordLayout.setVisibility(View.VISIBLE);
			dataLayout.setVisibility(View.GONE);
		} else {
			noRecordLayout.setVisibility(View.GONE);
			dataLayout.setVisibility(View.VISIBLE);
		}
		listView.setAdapter(selectAdapter);
		listView.setOnItemClickListener(new CompareSelectItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		listView.requestFocus();
	}

	@Override
	public final String getTitleName() {
		return getString(R.string.btn_compares_results);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key, including back, so this fragment never consumes a key.
		return false;
	}
}
