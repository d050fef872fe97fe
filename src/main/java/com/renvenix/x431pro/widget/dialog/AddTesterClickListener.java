/*
 * Handles a tap on the add title of the tester entry row. Empty input or a name already in the
 * dialog's list shows a toast. Otherwise the name is appended, the adapter refreshes, and the
 * whole list is written back through the dialog's storage manager.
 */
package com.renvenix.x431pro.widget.dialog;

import android.text.TextUtils;
import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;

final class AddTesterClickListener implements View.OnClickListener {
	final TesterInfoDialog.TesterAdapter adapter;
	final TesterInfoDialog.TesterAdapter.TesterViewHolder holder;

	AddTesterClickListener(TesterInfoDialog.TesterAdapter adapter,
			TesterInfoDialog.TesterAdapter.TesterViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		if (TextUtils.isEmpty(holder.addEdit.getText())) {
			ToastUtils.show(adapter.outer.context, R.string.tester_error);
		} else {
			String tester = holder.addEdit.getText().toString();
			// contains compares with String.equals, so the duplicate check is case-sensitive:
			// adding "Ann" when "ann" is listed succeeds.
			if (adapter.outer.testers == null
					|| !adapter.outer.testers.contains(tester)) {
				adapter.outer.testers.add(tester);
				adapter.notifyDataSetChanged();
				try {
					// The list is refreshed on screen before saving, so a failing save leaves the
					// new row visible; the exception is only printed.
					adapter.outer.testerStorage.saveTesterList(adapter.outer.testers);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				ToastUtils.show(adapter.outer.context, R.string.tester_existed);
			}
		}
	}
}
