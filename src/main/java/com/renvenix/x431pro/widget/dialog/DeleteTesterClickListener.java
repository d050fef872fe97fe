/*
 * Removes the tester at a fixed row position from the dialog's shared list, refreshes the list and
 * saves it. If that tester is the stored selected name, the stored name is cleared to an empty
 * string first.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class DeleteTesterClickListener implements View.OnClickListener {
	final TesterInfoDialog.TesterAdapter adapter;
	final int position;

	DeleteTesterClickListener(TesterInfoDialog.TesterAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The name check must run before remove, because removal shifts every later entry down one
		// place.
		if (adapter.outer.testers.get(position).equals(
				adapter.outer.testerStorage.getTesterName())) {
			adapter.outer.testerStorage.saveTesterName("");
		}
		adapter.outer.testers.remove(position);
		adapter.notifyDataSetChanged();
		try {
			adapter.outer.testerStorage.saveTesterList(adapter.outer.testers);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
