/*
 * Two-button prompt that relies on photoSelectDialog being assigned by its opener; confirm passes
 * control to that dialog's callback through onSelectReportFormatBack.
 */
package com.renvenix.x431pro.widget.dialog;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;

/** Asks before the report is made from the name and photo of the save dialog. */
public final class ReportFormatDialog extends ReportDialog {
	public PhotoSelectDialog photoSelectDialog;

	public ReportFormatDialog(Activity activity, int opt) {
		super(activity, opt);
		setTitle(R.string.report_info);
		setMessage(activity.getString(R.string.obd_save_report));
		button1.setVisibility(View.VISIBLE);
		button2.setVisibility(View.VISIBLE);
		button1.setText(R.string.common_confirm);
		button2.setText(R.string.cancel);
		applyButtonBackground(2);
	}

	@Override
	public View createContentView() {
		return null;
	}

	@Override
	public void onClick(View view) {
		// Confirm continues only when photoSelectDialog and its callback are set; otherwise
		// confirm acts like cancel and only dismisses.
		if (view.getId() == R.id.button1 && photoSelectDialog != null && photoSelectDialog.callback != null) {
			needSendAdas = false;
			dismiss();
			photoSelectDialog.callback.onSelectReportFormatBack();
			return;
		}
		dismiss();
	}
}
