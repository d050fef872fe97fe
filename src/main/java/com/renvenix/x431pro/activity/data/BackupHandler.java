/*
 * Runs on the main looper and applies BackupActivity's background results to its UI. The loaded
 * file list builds the grid adapter, the size pass closes the loading dialog and refreshes the
 * grid, and copy progress and the copy outcome drive the progress dialog and a final toast.
 */
package com.renvenix.x431pro.activity.data;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.data.model.FileInfo;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.ArrayList;

final class BackupHandler extends Handler {
	static final int FILES_LOADED = 0;
	static final int SIZES_LOADED = 1;
	static final int PROGRESS = 2;
	static final int BACKUP_DONE = 3;
	static final int BACKUP_FAILED = 4;

	final BackupActivity activity;

	BackupHandler(BackupActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case FILES_LOADED:
			activity.fileList.clear();
			// obj must be an ArrayList of FileInfo; any other type fails here with a
			// ClassCastException.
			activity.fileList.addAll((ArrayList<FileInfo>) msg.obj);
			activity.adapter = activity.new FileAdapter(activity, activity.fileList);
			activity.gridView.setAdapter(activity.adapter);
			break;
		case SIZES_LOADED:
			activity.loaded = true;
			LoadingDialog.dismissLoading(activity);
			activity.adapter.notifyDataSetChanged();
			break;
		case PROGRESS:
			if (activity.loadingDialog != null) {
				activity.loadingDialog.progressBar.setProgress(msg.arg1);
				activity.loadingDialog.getProgressText().setText(msg.arg1 + "%");
			}
			break;
		case BACKUP_DONE:
		// Done and failed share one path. isShowing guards the dismiss because a failure can
		// arrive both from BackupFileListener and from the copy thread's final message, and each
		// arrival shows a toast.
		case BACKUP_FAILED:
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, msg.what == BACKUP_DONE ? R.string.backup_finished : R.string.backup_failed,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
