/*
 * Shows one OBD diagnostic result in three tabs: basic values (VIN, protocol type, speed, MIL lamp
 * status), an I/M readiness list and a fault code list. The DiagnoseInfo2 comes from the arguments
 * or the fallback bundle in onAttach. onActivityCreated then binds the views, fills the two
 * adapters, registers this fragment as the presenter's callback and sends the first "82" command.
 * Each updateDiagnoseInfo callback refreshes the views while resumed and then sends the next "82"
 * command, so polling goes on as long as replies arrive.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.carversion.FaultCodeAdapter;
import com.renvenix.x431pro.activity.diagnose.carversion.ReadinessAdapter;
import com.renvenix.x431pro.activity.diagnose.controller.DiagnoseCallback2;
import com.renvenix.x431pro.activity.diagnose.fragment.BaseDiagnoseFragment;
import com.renvenix.x431pro.module.diagnose.model.DiagnoseInfo2;

@SuppressLint("HandlerLeak")
public class AustraDeatilFragment extends BaseDiagnoseFragment implements DiagnoseCallback2 {

	private static final String TAG = "AustraDeatilFragment";

	private TextView vinView, vehicleTypeView, speedView, milStatusView;

	TextView baseButton, readnessButton, faultCodeButton;

	LinearLayout basicLayout, readnessLayout, faultCodeLayout;

	// 就绪码列表
	private ListView readnessList;

	// 故障码列表
	private ListView faultCodeList;

	private ReadinessAdapter readnessAdapter;
	// 故障码的适配器
	private FaultCodeAdapter faultCodeAdapter;

	// 上下文
	private Context context;

	/**
	 * Null until onAttach finds it in a bundle; each update accepted while resumed replaces it,
	 * and the views are refreshed from the new object.
	 */
	private DiagnoseInfo2 diagnoseInfo;

	// fragment是否resumed
	private boolean resumed;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		context = getActivity();
		setTitle(R.string.str_obd_diagnostic);
		Activity activity = getActivity();
		baseButton = (TextView) activity.findViewById(R.id.dg_base);
		baseButton.setOnClickListener(tabClickListener);
		baseButton.setBackgroundColor(getActivity().getResources().getColor(R.color.select_text_color));
		readnessButton = (TextView) activity.findViewById(R.id.dg_readness);
		readnessButton.setOnClickListener(tabClickListener);
		faultCodeButton = (TextView) activity.findViewById(R.id.dg_faultcode);
		faultCodeButton.setOnClickListener(tabClickListener);
		basicLayout = (LinearLayout) activity.findViewById(R.id.layout_basic_value);
		readnessLayout = (LinearLayout) activity.findViewById(R.id.layout_readness);
		faultCodeLayout = (LinearLayout) activity.findViewById(R.id.layout_fault_code);
		readnessList = (ListView) activity.findViewById(R.id.lv_readness);
		faultCodeList = (ListView) activity.findViewById(R.id.lv_fault_code);
		// An empty label array plus the report string gives the report button, which
		// rightBottomClickEvent receives as id 0.
		initBottomView(new String[] {}, R.string.str_report);
		// With no data passed in, an empty DiagnoseInfo2 is created and setup stops here: the
		// value views stay unbound, no adapters are set, the callback is not registered and no
		// command is sent, so no updates follow.
		if (null == diagnoseInfo) {
			diagnoseInfo = new DiagnoseInfo2();
			return;
		}
		vinView = (TextView) activity.findViewById(R.id.dg_base_vin_value);
		vinView.setText(diagnoseInfo.getVin());
		vehicleTypeView = (TextView) activity.findViewById(R.id.dg_base_veh_value);
		vehicleTypeView.setText(diagnoseInfo.getProtocalType());
		speedView = (TextView) activity.findViewById(R.id.dg_base_speed_value);
		speedView.setText(diagnoseInfo.getSpeed());
		milStatusView = (TextView) activity.findViewById(R.id.dg_base_state_value);
		milStatusView.setText(diagnoseInfo.getMilLampStatus());
		updateSumTexts();
		readnessAdapter = new ReadinessAdapter(context);
		readnessAdapter.setList(diagnoseInfo.getAbbreviationList());
		readnessList.setAdapter(readnessAdapter);
		faultCodeAdapter = new FaultCodeAdapter(context);
		faultCodeAdapter.setList(diagnoseInfo.getFaultCodeInfoList());
		faultCodeList.setAdapter(faultCodeAdapter);
		// The callback is registered before the first command is sent, so the reply reaches
		// updateDiagnoseInfo, which sends the next command.
		diagnosePresenter.setCallback((DiagnoseCallback2) this);
		diagnosePresenter.sendCommand("82", new byte[] { 0, 0, 1, 2 });
	}

	/**
	 * Each tab heading is its label plus the list size in parentheses, e.g. three readiness
	 * entries give "<readiness label>(3)". Both lists must be non-null; this runs at setup and on
	 * every accepted update.
	 */
	private void updateSumTexts() {
		((TextView) getActivity().findViewById(R.id.dg_readmess_sum))
				.setText(context.getResources().getString(R.string.str_im_readness) + "(" + diagnoseInfo.getAbbreviationList().size() + ")");
		((TextView) getActivity().findViewById(R.id.dg_faultcode_sum))
				.setText(context.getResources().getString(R.string.str_falut_code) + "(" + diagnoseInfo.getFaultCodeInfoList().size() + ")");
				
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle bundle = getArguments();
		if (bundle == null) {
			bundle = getBundle();
		}
		if (null != bundle) {
			diagnoseInfo = (DiagnoseInfo2) bundle.getSerializable("diagnoseInfo");
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_austria_diagnose, container, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves diagnosis through the presenter and is consumed, so the default back
		// handling never runs for this key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			diagnosePresenter.exitDiagnose();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Tab事件监听器
	View.OnClickListener tabClickListener = new TabClickListener(this);

	public boolean hasPrintInfo() {
		return false;
	}

	@Override
	public void rightBottomClickEvent(int buttonId, View v) {
		super.rightBottomClickEvent(buttonId, v);
		switch (buttonId) {
		// The report button sends nothing itself; it only marks the next update to answer with the
		// report payload.
		case 0:
			reportPending = true;
			break;
		}
	}

	/**
	 * Set by the report button and cleared by the first update that sees it, so one press yields
	 * one report command.
	 */
	private boolean reportPending = false;

	@Override
	public final void updateDiagnoseInfo(DiagnoseInfo2 info) {
		// Updates that arrive while paused are dropped without touching the views, but the command
		// below is still sent, so polling continues.
		if (info != null && resumed) {
			diagnoseInfo = info;
			speedView.setText(diagnoseInfo.getSpeed());
			milStatusView.setText(diagnoseInfo.getMilLampStatus());
			updateSumTexts();
			faultCodeAdapter.setList(diagnoseInfo.getFaultCodeInfoList());
			faultCodeAdapter.notifyDataSetChanged();
			readnessAdapter.setList(diagnoseInfo.getAbbreviationList());
			readnessAdapter.notifyDataSetChanged();
		}
		// The octal literals 00, 01 and 02 equal 0, 1 and 2. The payload is {0,0,1,1} once after a
		// report press and {0,0,1,2} otherwise, which matches the first command.
		if (reportPending) {
			reportPending = false;
			diagnosePresenter.sendCommand("82", new byte[] { 00, 00, 01, 01 });
		} else {
			diagnosePresenter.sendCommand("82", new byte[] { 00, 00, 01, 02 });
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared here and set again in onResume; this flag gates the view updates in
		// updateDiagnoseInfo.
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
	}
}
