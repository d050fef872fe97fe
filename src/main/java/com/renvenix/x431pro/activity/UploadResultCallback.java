/*
 * Reports the outcome of an upload as a toast in the activity's context: onSuccess ignores the
 * returned data and onFailure ignores the error code, so the user sees only success or failure.
 */
package com.renvenix.x431pro.activity;

import android.os.Bundle;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.callback.ActionCallback;

/** Tells the user whether MineModelActivity's work order upload went through. */
final class UploadResultCallback implements ActionCallback {
	private final MineModelActivity a;

	UploadResultCallback(MineModelActivity activity) {
		this.a = activity;
	}

	@Override
	public void onSuccess(Bundle data) {
		ToastUtils.show(a.activityContext, R.string.tbox_upload_success);
	}

	@Override
	public void onFailure(int code) {
		ToastUtils.show(a.activityContext, R.string.tbox_upload_fail);
	}
}
