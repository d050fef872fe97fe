/*
 * Drives the countdown text of a QrCodeDialog. Each tick formats the remaining seconds into the
 * owner's message while the dialog is showing. At zero it dismisses the dialog and clears the
 * text.
 */
package com.renvenix.x431pro.widget.dialog;

import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.countdown.CountDownTextHelper;

final class QrCountDownTimer extends CountDownTextHelper {

	final QrCodeDialog	owner;

	QrCountDownTimer(QrCodeDialog qrcodedialog, TextView textView) {
		super(textView);
		this.owner = qrcodedialog;
	}

	@Override
	public final String formatCountDownText(int secondsLeft) {
		String text;
		if (secondsLeft <= 0) {
			this.owner.dismiss();
			text = "";
		} else if (this.owner.isShowing()) {
			text = this.owner.context.getString(R.string.dismiss_count_down, secondsLeft);
		} else {
			text = "";
		}
		return text;
	}

	@Override
	public final void onCountDownFinish() {
	}

	@Override
	public final void onCountDownStart() {
	}
}
