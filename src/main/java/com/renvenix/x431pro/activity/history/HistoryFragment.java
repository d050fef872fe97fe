/*
 * Shows the diagnosed vehicles from HistoryManager2 in a list, and reacts to row taps and to
 * diagnose taps through the HistoryItemCallback methods. A broadcast receiver, registered in
 * onActivityCreated and removed in onDestroyView, listens for HistoryManager's actions. Reload
 * queries the vehicles again, and refresh only redraws. A row tap opens HistoricalRecordsFragment
 * for that vehicle.
 */
package com.renvenix.x431pro.activity.history;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.history.adapter.VehicleHistoryAdapter;
import com.renvenix.x431pro.module.history.manager.HistoryManager2;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/** The diagnostic history page: the vehicles diagnosed before, each opening its record or a new diagnosis. */
public class HistoryFragment extends BaseFragment implements HistoryItemCallback {
	/**
	 * Holds the vehicle list. Its position indexes are the ones every callback receives.
	 */
	VehicleHistoryAdapter adapter;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reload replaces the list from storage. The only other registered action, refresh,
			// redraws the rows already held.
			if (HistoryManager.ACTION_RELOAD.equals(intent.getAction())) {
				loadVehicles();
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_history, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(R.string.diagnostic_history);
		adapter = new VehicleHistoryAdapter(mContext);
		// Routes row and diagnose taps back to this fragment's callbacks.
		adapter.listener = this;
		((ListView) mContentView.findViewById(R.id.lv_history)).setAdapter(adapter);
		loadVehicles();
		IntentFilter filter = new IntentFilter(HistoryManager.ACTION_RELOAD);
		filter.addAction(HistoryManager.ACTION_REFRESH);
		// The flag form of registerReceiver exists from API 33. RECEIVER_NOT_EXPORTED limits
		// delivery to broadcasts sent from within this app, such as HistoryManager's.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(receiver, filter);
		}
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onActivityCreated. Each time the view is created it
		// registers once and is later removed once.
		mContext.unregisterReceiver(receiver);
		super.onDestroyView();
	}

	private void loadVehicles() {
		// Replaces the adapter's list rather than merging, so records that were deleted disappear
		// on reload.
		adapter.vehicles = HistoryManager2.getInstance(mContext).queryVehicles();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(int position) {
		Bundle bundle = new Bundle();
		// The record screen reads the vehicle from the "VehicleInfo" key of its bundle.
		bundle.putParcelable("VehicleInfo", adapter.vehicles.get(position));
		HistoricalRecordsFragment details = new HistoricalRecordsFragment();
		details.setBundle(bundle);
		// addToBackStack makes back return to this list. commitAllowingStateLoss lets the switch
		// go through even after the activity has saved its state.
		getFragmentManager().beginTransaction()
				.replace(R.id.layout_fragment_contanier, details, HistoricalRecordsFragment.class.getName())
				.addToBackStack(null).commitAllowingStateLoss();
	}

	@Override
	public void onDiagnoseClick(int position) {
		// A result of 2 means the vehicle software is not purchased, and only a toast is shown.
		// For any other result, the current fragment name is recorded in DiagnoseManager.
		if (AppUtils.openDiagnoseByVehicleInfo(getActivity(), adapter.vehicles.get(position), true) == 2) {
			ToastUtils.showToast(mContext, R.string.did_not_purchase_this_car_software);
		} else {
			DiagnoseManager.getInstance().currentFragmentName = "HistoryFragmentGotoCarIconFragmentForAll";
		}
	}

	@Override
	public void onSelectionChanged() {
	}
}
