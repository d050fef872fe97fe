/*
 * Runs a backup in two parts. On the UI thread it opens a cancelable progress dialog; a worker
 * thread then sums the sizes, copies each selected entry into the granted document tree, and
 * reports the outcome through the activity's handler, which updates the UI on the main thread.
 */
package com.renvenix.x431pro.activity.data;

import android.net.Uri;
import android.support.v4.provider.DocumentFile;
import android.view.View;

import com.renvenix.x431pro.account.StorageHelper;
import com.renvenix.x431pro.widget.CopyProgressDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** Copies the selected entries into renvenix/&lt;product&gt; of the granted tree, with a progress dialog. */
final class BackupConfirmListener implements View.OnClickListener {
	final BackupActivity activity;
	final Uri uri;

	BackupConfirmListener(BackupActivity activity, Uri uri) {
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public final void onClick(View v) {
		activity.loadingDialog = new CopyProgressDialog(activity);
		activity.loadingDialog.setOnCancelListener(activity.cancelListener);
		activity.loadingDialog.show();
		// Works on a copy of the selection so that taps in the grid cannot change the map while
		// the worker iterates it.
		final Map<String, String> files = new HashMap<String, String>(activity.selectedFiles);
		new Thread(new Runnable() {
			@Override
			public void run() {
				StorageHelper.setCancelled(false);
				StorageHelper.resetCopiedBytes();
				// The total size of all entries is summed first so that progress can be measured
				// against the whole backup.
				long size = 0;
				for (String path : files.values()) {
					size += activity.getFolderSize(new File(path), null, 0L);
				}
				DocumentFile root = DocumentFile.fromTreeUri(activity, uri);
				boolean failed = false;
				for (Map.Entry<String, String> entry : files.entrySet()) {
					File file = new File(entry.getValue());
					if (file.isDirectory()) {
						// The total is floored at 1, so a selection of empty folders passes 1
						// rather than 0. Directories are copied as trees and single files one by
						// one.
						failed = StorageHelper.copyLocalDirToDocumentTree(root, entry.getValue(), entry.getKey(),
								Math.max(size, 1), activity.fileListener, activity, entry.getKey());
					} else {
						failed = StorageHelper.copyFileToDocumentTree(activity, uri, entry.getValue(),
								Math.max(size, 1), activity.fileListener);
					}
					// The first failed entry stops the loop, so failed is true only when some
					// entry failed.
					if (failed) {
						break;
					}
				}
				// Exactly one end message is sent per run, and the handler closes the dialog and
				// shows the toast.
				activity.handler.sendEmptyMessage(failed ? BackupHandler.BACKUP_FAILED : BackupHandler.BACKUP_DONE);
			}
		}).start();
	}
}
