/*
 * Handles a tap on the tester list. A tap on a name row closes the dialog, saves that name as the
 * current tester and hands control back to reportHost.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

final class TesterItemClickListener implements AdapterView.OnItemClickListener {
	final TesterInfoDialog owner;

	TesterItemClickListener(TesterInfoDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The entry row sits at position testers.size() and is ignored here; its add title has its
		// own listener.
		if (position >= owner.testers.size()) {
			return;
		}
		owner.needSendAdas = false;
		owner.dismiss();
		owner.testerStorage.saveTesterName(owner.testers.get(position));
		if (owner.reportHost != null) {
			owner.reportHost.showInputReportDialog(1);
		}
	}
}
