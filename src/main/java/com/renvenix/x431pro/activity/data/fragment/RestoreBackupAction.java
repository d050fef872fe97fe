package com.renvenix.x431pro.activity.data.fragment;

import android.net.Uri;
import android.view.View;

import com.renvenix.x431pro.account.StorageHelper;

/** Confirms the restore: copies the backup of the granted tree back in a new thread. */
final class RestoreBackupAction implements View.OnClickListener {
	final RestoreBackupFragment fragment;
	final Uri treeUri;

	RestoreBackupAction(RestoreBackupFragment fragment, Uri treeUri) {
		this.fragment = fragment;
		this.treeUri = treeUri;
	}

	@Override
	public final void onClick(View v) {
		StorageHelper.setCancelled(false);
		StorageHelper.resetCopiedBytes();
		new Thread(new RestoreBackupRunnable(this)).start();
	}
}
