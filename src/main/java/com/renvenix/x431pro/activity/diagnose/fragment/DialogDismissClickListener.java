/*
 * Closes the given ConfirmDialog on click and then calls the AIDiagnoseFragment's onDialogClosed
 * with false, so the fragment hears of the close after the dialog is gone.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class DialogDismissClickListener implements View.OnClickListener {
	final AIDiagnoseFragment fragment;
	final ConfirmDialog dialog;

	DialogDismissClickListener(AIDiagnoseFragment owner, ConfirmDialog dialog) {
		this.fragment = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		fragment.onDialogClosed(false);
	}
}
