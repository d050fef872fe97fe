/*
 * Marks the tapped row as selected and, if the fragment has a feedback sender, sends a "82"
 * feedback carrying the row position.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

/** Asks the vehicle software for the freeze frame of the row's fault code. */
final class FreezeClickListener implements View.OnClickListener {
	final FaultCodeAdapter adapter;
	final BasicFaultCodeBean bean;
	final int position;

	FreezeClickListener(FaultCodeAdapter adapter, BasicFaultCodeBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.setSelectedPosition(position);
		// With no fragment or no sender, the tap only changes the selection.
		if (adapter.fragment != null && adapter.fragment.feedbackSender != null) {
			// The position is split into a zero byte, a high byte and a low byte. For example,
			// position 300 gives {0, 1, 44}, because 300 = 1 × 256 + 44.
			adapter.fragment.feedbackSender.sendFeedback("82", new byte[] {0, (byte) ((position >> 8) & 255), (byte) (position & 255)});
		}
	}
}
