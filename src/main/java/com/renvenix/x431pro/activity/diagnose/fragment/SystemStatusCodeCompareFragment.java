/*
 * Shows a comparison of two lists of system statuses taken from the fragment's bundle: a chosen
 * set under "ChosenSystemStatus" and the current set under "SystemStatus". onActivityCreated reads
 * each list and filters it with SystemStatusAdapter.filterStatuses. It then calls initView, which
 * merges the two lists with AppUtils.mergeStatuses and shows the result in an expandable list with
 * every group open. The column headers read history/current in history mode and pre/post
 * otherwise. Back pops this fragment off the back stack, and onDestroy clears the add flag on the
 * current beans.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemCodeCompareAdapter;
import com.renvenix.x431pro.activity.diagnose.adapter.SystemStatusAdapter;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;

public class SystemStatusCodeCompareFragment extends BaseDiagnoseFragment {
	private TextView preView, postView;
	private ExpandableListView resultList;
	private SystemCodeCompareAdapter compareAdapter;
	private ArrayList<BasicSystemStatusBean> chosenStatus, currentStatus,
			mergedStatus;

	/**
	 * Must run only after chosenStatus and currentStatus are filled, because it merges them here;
	 * onActivityCreated calls it as its last step.
	 */
	private void initView() {
		setTitle(R.string.btn_compares_results);
		preView = (TextView) getActivity().findViewById(R.id.tv_sys_code_pre);
		postView = (TextView) getActivity().findViewById(R.id.tv_sys_code_post);
		if (GDApplication.isHistoryMode()) {
			preView.setText(R.string.history);
			postView.setText(R.string.current);
		} else {
			preView.setText(R.string.pre);
			postView.setText(R.string.post);
		}
		// The print, home and exit buttons stay disabled while the comparison is shown.
		resetRightEnable(PRINT_BUTTON, false);
		resetRightEnable(HOME_BUTTON, false);
		resetRightEnable(EXIT_BUTTON, false);
		resultList = (ExpandableListView) getActivity().findViewById(
				R.id.lv_sys_code_list);
		mergedStatus = AppUtils.mergeStatuses(chosenStatus, currentStatus);
		compareAdapter = new SystemCodeCompareAdapter(mContext, mergedStatus);
		resultList.setAdapter(compareAdapter);
		// Expands groups 0 to size-1 of mergedStatus, so every entry shows without a tap.
		for (int i = 0; i < mergedStatus.size(); i++) {
			resultList.expandGroup(i);
		}
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_systemstatuscode_compare,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both lists start empty, so a missing bundle key gives an empty list to the merge instead
		// of null.
		chosenStatus = new ArrayList<BasicSystemStatusBean>();
		currentStatus = new ArrayList<BasicSystemStatusBean>();
		Bundle bundle = getBundle();
		if (bundle.containsKey("ChosenSystemStatus")) {
			chosenStatus = (ArrayList<BasicSystemStatusBean>) bundle
					.getSerializable("ChosenSystemStatus");
			// The chosen list is filtered only when the stored value is non-null.
			if (null != chosenStatus) {
				chosenStatus = SystemStatusAdapter.filterStatuses(
						chosenStatus, 1);
			}
		}
		if (bundle.containsKey("SystemStatus")) {
			currentStatus = (ArrayList<BasicSystemStatusBean>) bundle
					.getSerializable("SystemStatus");
			currentStatus = SystemStatusAdapter.filterStatuses(currentStatus, 1);
		}
		initView();
	}

	@Override
	public final String getTitleName() {
		return getString(R.string.btn_compares_results);
	}

	@Override
	public void onResume() {
		super.onResume();
		resultList.requestFocus();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pops the back stack up to and including this fragment's entry and returns true to
		// consume the key; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getFragmentManager().popBackStackImmediate(
					SystemStatusCodeCompareFragment.class.getName(),
					getFragmentManager().POP_BACK_STACK_INCLUSIVE);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sets the add flag back to false on every bean left in currentStatus after filtering,
		// when the fragment is destroyed.
		for (int i = 0; i < currentStatus.size(); i++) {
			currentStatus.get(i).setIsAdd(false);
		}
	}
}
