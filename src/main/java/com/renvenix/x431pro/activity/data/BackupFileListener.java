/*
 * Moves copy progress and failure from the copying thread to BackupHandler as messages, so the
 * dialog changes only on the main thread; the percent travels in arg1.
 */
package com.renvenix.x431pro.activity.data;

import com.renvenix.x431pro.account.FileListener;

final class BackupFileListener implements FileListener {
	final BackupActivity activity;

	BackupFileListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgress(int percent) {
		activity.handler.obtainMessage(BackupHandler.PROGRESS, percent, 0).sendToTarget();
	}

	@Override
	public final void onFailed() {
		activity.handler.sendEmptyMessage(BackupHandler.BACKUP_FAILED);
	}
}
