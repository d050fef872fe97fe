/*
 * Passes each click to CyAccountHelper.loadCyUserAndRenew with the fragment's current activity and
 * true; getActivity returns null once the fragment is detached.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

/** The query-and-renew tile of the subscription. */
final class SosClickListener implements View.OnClickListener {
	final RepairInfoActivityFragment fragment;

	SosClickListener(RepairInfoActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		CyAccountHelper.loadCyUserAndRenew(fragment.getActivity(), true);
	}
}
