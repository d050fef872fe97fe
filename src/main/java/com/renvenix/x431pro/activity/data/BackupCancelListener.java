/*
 * Sets the shared StorageHelper cancel flag; the copy thread in BackupConfirmListener resets that
 * flag to false before each new copy starts.
 */
package com.renvenix.x431pro.activity.data;

import android.content.DialogInterface;

import com.renvenix.x431pro.account.StorageHelper;

/** Cancelling the copy dialog stops the running copy. */
final class BackupCancelListener implements DialogInterface.OnCancelListener {
	final BackupActivity activity;

	BackupCancelListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		StorageHelper.setCancelled(true);
	}
}
