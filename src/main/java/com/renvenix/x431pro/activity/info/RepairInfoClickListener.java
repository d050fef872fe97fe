package com.renvenix.x431pro.activity.info;

import android.view.View;

/** The repair-information tile: shows the tips if wanted, then checks the subscription and opens it. */
final class RepairInfoClickListener implements View.OnClickListener {
	final RepairInfoActivityFragment fragment;

	RepairInfoClickListener(RepairInfoActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		CyAccountHelper.checkInfoTipsAndLoad(fragment.getActivity(), true);
	}
}
