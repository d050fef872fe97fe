/*
 * Handles a choice in CloudReportFragment's serial-number popup. When the chosen serial differs
 * from the one shown, it becomes the current serial, the label is updated, and reports are
 * reloaded from page one with a loading dialog. Choosing the serial already shown does nothing.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class SerialNoItemClickListener implements AdapterView.OnItemClickListener {
	final CloudReportFragment owner;
	@Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (position >= 0) {
			// An index outside serialNos throws and is only printed, so the current selection
			// stays unchanged.
			try {
				String selected = owner.serialNos.get(position);
				if (!selected.equals(owner.serialNoView.getText().toString())) {
					owner.serialNo = selected;
					owner.serialNoView.setText(owner.serialNo);
					owner.fragment.request(20742, true);
					LoadingDialog.showLoadingMessage(owner.context, owner.context.getString(R.string.refresh_txt));
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	SerialNoItemClickListener(CloudReportFragment cloudReportFragment) {
		super();
		owner = cloudReportFragment;
	}
    }
