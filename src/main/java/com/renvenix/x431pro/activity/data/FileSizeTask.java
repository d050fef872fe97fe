/*
 * Walks the adapter's files and stores each one's formatted size in its FileInfo, then sends
 * SIZES_LOADED so the handler can mark loading done and refresh the grid.
 */
package com.renvenix.x431pro.activity.data;

import com.renvenix.x431pro.activity.data.model.FileInfo;
import com.renvenix.x431pro.utils.AppUtils;

import java.io.File;

final class FileSizeTask implements Runnable {
	final BackupActivity activity;

	FileSizeTask(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.adapter != null) {
			for (FileInfo fileInfo : activity.adapter.files) {
				long size = activity.getFolderSize(new File(fileInfo.getFilePath()), fileInfo, 0L);
				fileInfo.setFileSize(AppUtils.formatFileSize(size));
			}
		}
		activity.handler.sendEmptyMessage(BackupHandler.SIZES_LOADED);
	}
}
