/*
 * Click handler that only dismisses the activity's current dialog.
 */
package com.renvenix.x431pro.activity.data;

import android.view.View;

final class NoStorageConfirmListener implements View.OnClickListener {
	final BackupActivity activity;

	NoStorageConfirmListener(BackupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.dialog.dismiss();
	}
}
