/*
 * Lists the fault codes passed in the bundle under "FaultCode" through a FaultCodeAdapter that
 * gets a reference to this fragment and the diagnose type. The purchase state read for the
 * bundle's serial number and package decides isAuthorized. updateFaultCodes swaps in the codes of
 * a later read, and the adapter is released when the view is destroyed.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.adapter.FaultCodeAdapter;
import com.renvenix.x431pro.utils.AppUtils;

import java.util.ArrayList;

/** The fault codes read from a system; help and search on a code are offered only to a bought vehicle software. */
public class FaultCodeFragment extends BaseDiagnoseFragment {

	/**
	 * True for any purchase state except 2; stays false when no bundle is passed.
	 */
	public boolean isAuthorized = false;
	public String diagnoseType = "";
	private ArrayList<BasicFaultCodeBean> faultCodes = new ArrayList<BasicFaultCodeBean>();
	private FaultCodeAdapter adapter;
	private ListView listView;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_fault_code, container, false);
		listView = (ListView) root.findViewById(R.id.lv_faultcode);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle bundle = getBundle();
		if (bundle != null) {
			if (bundle.containsKey("FaultCode")) {
				// The default empty list is replaced only when the key exists, so the adapter
				// never receives null from here.
				faultCodes = (ArrayList<BasicFaultCodeBean>) bundle.getSerializable("FaultCode");
			}
			diagnoseType = bundle.getString("diagnoseType", "");
			isAuthorized = 2 != AppUtils.getPurchaseState(getActivity(), bundle.getString("serialNo", ""), bundle.getString("softpackageid", ""));
		}
		adapter = new FaultCodeAdapter(faultCodes, mContext);
		adapter.fragment = this;
		adapter.vehicleModel = diagnoseType;
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroyView() {
		// Released before the base class tears down the view.
		adapter.release();
		super.onDestroyView();
	}

	/** Shows the codes of a new read. */
	public void updateFaultCodes(ArrayList<BasicFaultCodeBean> codes) {
		// The fragment and the adapter share the same list object, then the list is redrawn.
		faultCodes = codes;
		adapter.faultCodes = codes;
		adapter.notifyDataSetChanged();
	}
}
