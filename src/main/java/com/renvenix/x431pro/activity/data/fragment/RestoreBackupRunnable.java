/*
 * Restores the diagnosis backup from the document tree at owner.treeUri into the fragment's
 * restoreDir, reporting through the fragment's handler. It walks down to the top backup folder,
 * then the product folder, then the diagnosis folder, and sends message 7 with the no-backup text
 * if a level is missing or the folder is empty. A size of -1 goes to restoreListener.onFailed;
 * otherwise the tree is copied with its total size, and the copy result and the fragment's
 * progress decide the final message.
 */
package com.renvenix.x431pro.activity.data.fragment;

import android.support.v4.provider.DocumentFile;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.StorageHelper;
import com.renvenix.x431pro.utils.StoragePaths;

final class RestoreBackupRunnable implements Runnable {
	final RestoreBackupAction owner;

	RestoreBackupRunnable(RestoreBackupAction action) {
		super();
		owner = action;
	}

	@Override
	public final void run() {
		DocumentFile docFile =
				DocumentFile.fromTreeUri(owner.fragment.getActivity(), owner.treeUri);
		boolean found = false;
		try{
			// findFile returns null for a missing name, so exists() throws; the catch leaves found
			// false, and that is reported as no backup.
			found = docFile.findFile("renvenix").exists();
		} catch(Exception e) {
			e.printStackTrace();
		}
		if(!found) {
			owner.fragment.handler.obtainMessage(7, 0, 0, owner.fragment.getString(R.string.no_backup_record)).sendToTarget();
			return;
		}

		// The lookups are done again here; if the product folder is missing, df is null and the
		// next try block handles that in the same way.
		DocumentFile df = docFile.findFile("renvenix").findFile(StoragePaths.productDirName);
		found = false;
		try{
			found = df.findFile(StoragePaths.diagFolderName).exists();
		} catch(Exception e) {
			e.printStackTrace();
		}
		if(!found){
			owner.fragment.handler.obtainMessage(7, 0, 0, owner.fragment.getString(R.string.no_backup_record)).sendToTarget();
			return;
		}
		DocumentFile diagFileDir = df.findFile(StoragePaths.diagFolderName);
		owner.fragment.handler.sendEmptyMessage(6);
		owner.fragment.handler.obtainMessage(4, 0, 0).sendToTarget();
		long size;
		size = StorageHelper.getDocumentDirectorySize(diagFileDir);
		if(size == -1){
			owner.fragment.restoreListener.onFailed();
			return;
		}
		else {
			long size1 = size + 0;
			// An empty diagnosis folder also counts as no backup, and the progress dialog is
			// closed if it is showing.
			if(size1 == 0){
				owner.fragment.handler.obtainMessage(7, 0, 0, owner.fragment.getString(R.string.no_backup_record)).sendToTarget();
				if(owner.fragment.progressDialog != null && owner.fragment.progressDialog.isShowing()) {
					 owner.fragment.progressDialog.dismiss();
				}
					return;
			} else {
				owner.fragment.handler.sendEmptyMessage(3);
				boolean result;
				result = StorageHelper.copyDocumentTreeToLocalDir(owner.fragment.getActivity(), diagFileDir, owner.fragment.restoreDir, size1, owner.fragment.restoreListener);
				if(result) {
					owner.fragment.restoreListener.onFailed();
					return;
				} else if(owner.fragment.progress < 100){
					owner.fragment.handler.sendEmptyMessage(8);
					return;
				} else {
					owner.fragment.handler.sendEmptyMessage(5);
					return;
				}
			}
		}
	}
}
