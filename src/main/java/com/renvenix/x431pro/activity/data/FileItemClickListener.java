/*
 * Toggles the check mark of a tapped grid item and keeps selectedFiles in step, keyed by file name
 * with the path as value. Two items with the same name share one entry, so unchecking one of them
 * drops the entry for both.
 */
package com.renvenix.x431pro.activity.data;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.data.model.FileInfo;

final class FileItemClickListener implements AdapterView.OnItemClickListener {
	final BackupActivity activity;

	FileItemClickListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileInfo fileInfo = activity.adapter.files.get(position);
		fileInfo.setCheck(!fileInfo.isCheck());
		if (fileInfo.isCheck()) {
			activity.selectedFiles.put(fileInfo.getFileName(), fileInfo.getFilePath());
		} else {
			activity.selectedFiles.remove(fileInfo.getFileName());
		}
		activity.adapter.notifyDataSetChanged();
	}
}
