/*
 * Builds the about tab as one padded TextView made in code. It shows the installed package's
 * version name from the PackageManager, then, on a second line, the connector serial number read
 * from PreferenceHelper under "serialNo".
 */
package com.renvenix.x431pro.activity.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseFragment;

/** The about page's first tab: the program's version and the connector's serial number. */
public class VersionInfoFragmentForMacto extends BaseFragment {

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		// Converts 16 dp to pixels by screen density; at density 2.0 this gives 32 px on every
		// side.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		String version = "";
		try {
			PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo", "");
		view.setText(getString(R.string.current_software_version) + version + "\n"
				+ getString(R.string.mine_sn, serialNo));
		return view;
	}
}
