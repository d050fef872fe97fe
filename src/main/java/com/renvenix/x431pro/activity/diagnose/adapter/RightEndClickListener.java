package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.fragment.SystemStatusCodeFragment;

/** Asks the vehicle software to read the fault codes of the system of that number. */
final class RightEndClickListener implements View.OnClickListener {
	final SystemStatusAdapter adapter;
	final int systemNum;

	RightEndClickListener(SystemStatusAdapter adapter, int systemNum) {
		this.adapter = adapter;
		this.systemNum = systemNum;
	}

	@Override
	public void onClick(View v) {
		if (adapter.fragment != null && adapter.fragment.feedbackSender != null) {
			adapter.fragment.feedbackSender.sendFeedback("82", "00000204" + SystemStatusCodeFragment.formatIndex(systemNum), 3);
		}
	}
}
