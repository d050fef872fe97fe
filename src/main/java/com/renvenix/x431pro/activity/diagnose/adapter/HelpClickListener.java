/*
 * Marks the tapped row as selected and shows a dialog with that fault code's title and help text.
 */
package com.renvenix.x431pro.activity.diagnose.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;

/** Shows the help text of the row's fault code. */
final class HelpClickListener implements View.OnClickListener {
	final FaultCodeAdapter adapter;
	final BasicFaultCodeBean bean;
	final int position;

	HelpClickListener(FaultCodeAdapter adapter, BasicFaultCodeBean bean, int position) {
		this.adapter = adapter;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.setSelectedPosition(position);
		// The text comes from the bean captured when the row was bound, not from the adapter's
		// list. The OK button has no listener and only closes the dialog.
		new AlertDialog.Builder(adapter.context).setTitle(bean.getTitle()).setMessage(bean.getHelp())
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
