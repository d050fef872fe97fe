/*
 * Marks the tapped fault code row as selected, then opens the code assistant for the code at that
 * position in the adapter's list.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.module.codeAssist.logic.CodeAssistManager;

/** Opens the code assistant for the row's fault code. */
final class CodeAssistClickListener implements View.OnClickListener {
	final FaultCodeAdapter adapter;
	final int position;

	CodeAssistClickListener(FaultCodeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.setSelectedPosition(position);
		// The row index is fixed when the listener is made, so it must still index faultCodes when
		// tapped, and the adapter's context must be an Activity.
		CodeAssistManager.getInstance(adapter.context).showCodeAssist((Activity) adapter.context, adapter.faultCodes.get(position).getTitle());
	}
}
