/*
 * Lists one folder's entries, sorted by File's path order, and passes the list to the activity's
 * handler as a FILES_LOADED message. A missing or unreadable folder still sends that message, with
 * an empty list.
 */
package com.renvenix.x431pro.activity.data;

import com.renvenix.x431pro.activity.data.model.FileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/** Lists the product folder's entries for the backup grid. */
final class LoadFilesTask implements Runnable {
	final BackupActivity activity;
	final String dir;

	LoadFilesTask(BackupActivity activity, String dir) {
		this.activity = activity;
		this.dir = dir;
	}

	@Override
	public final void run() {
		ArrayList<FileInfo> files = new ArrayList<FileInfo>();
		// listFiles returns null when dir is not a readable directory, which the check below turns
		// into an empty list.
		File[] list = new File(dir).listFiles();
		if (list != null) {
			Arrays.sort(list);
			for (File file : list) {
				files.add(new FileInfo(file.getName(), file.getAbsolutePath(),
						file.isDirectory() ? FileInfo.FileType.FLODER : FileInfo.FileType.FILE));
			}
		}
		activity.handler.obtainMessage(BackupHandler.FILES_LOADED, files).sendToTarget();
	}
}
