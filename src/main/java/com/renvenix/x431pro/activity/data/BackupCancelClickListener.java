/*
 * Cancel button of BackupActivity's dialog: it only dismisses the dialog and does no other
 * cleanup.
 */
package com.renvenix.x431pro.activity.data;

import android.view.View;

final class BackupCancelClickListener implements View.OnClickListener {
	final BackupActivity activity;

	BackupCancelClickListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
	}
}
