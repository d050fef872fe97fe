/*
 * On click, enters the diagnose module in SMALL_ECOLOGY mode with argument 0 from the fragment's
 * activity, unless AppUtils reports diagnosis as blocked for this context, in which case the click
 * is ignored.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;

/**
 * Enter small ecological diagnosis listener 
 */
  final class SmallEcologyClickListener implements View.OnClickListener {
	final SmallEcologyDiagFragment fragment;

	SmallEcologyClickListener(SmallEcologyDiagFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isDiagnoseBlocked(fragment.mContext)) {
			return;
		}
		DiagnoseManager.getInstance().enterDiagModule(fragment.getActivity(),
				DiagnoseManager.SMALL_ECOLOGY, 0);
	}
}
