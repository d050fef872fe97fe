/*
 * Handles the print-finished message posted by ReadReportPrintCallback: message 0 unchecks the
 * print button in the bottom-right view, and any other message goes to the default Handler.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Handler;
import android.os.Message;

import com.renvenix.x431.diag.R;

/**
 * 查看报告Handler打印
 */
final class ReadReportHandler extends Handler {
	final ReadReportFragmentNew reportFragment;

	ReadReportHandler(ReadReportFragmentNew readReportFragmentNew) {
		this.reportFragment = readReportFragmentNew;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what != 0) {
			super.handleMessage(message);
			return;
		}
		reportFragment.setBottomRightCheckByText(reportFragment.bottomRightView, reportFragment.getString(R.string.btn_print), false);
	}
}
