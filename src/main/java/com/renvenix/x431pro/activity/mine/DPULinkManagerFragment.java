/*
 * Inflates the link-mode layout and hands the activity and root view to DPUWiFiLinkModeSettings.
 * The fragment only holds that object for the life of the view and adds no behaviour of its own.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.setting.wifi.DPUWiFiLinkModeSettings;

/** The page of the connector's link mode. */
public class DPULinkManagerFragment extends BaseFragment {
	DPUWiFiLinkModeSettings settings;

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dpu_link_manager, container, false);
		settings = new DPUWiFiLinkModeSettings(getActivity(), view);
		return view;
	}
}
