/*
 * Handles the result of a share request. When the activity is finishing it does nothing. Otherwise
 * it dismisses the loading dialog and toasts success or failure.
 */
package com.renvenix.x431pro.activity.share;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/**
 * Description:分享网络监听器
 */
final class ShareResultListener implements ActionCallback {
	final ShareActivity activity;

	ShareResultListener(ShareActivity shareActivity) {
		activity = shareActivity;
	}

	@Override
	public final void onFailure(int code) {
		// Skips UI work once the activity is finishing.
		if (activity.isFinishing()) {
			return;
		}
		LoadingDialog.dismissLoading(activity.context);
		ToastUtils.showToast(activity.context, R.string.share_failure);
	}

	@Override
	public final void onSuccess(Bundle bundle) {
		int i;
		Context context;
		if (activity.isFinishing()) {
			return;
		}
        LoadingDialog.dismissLoading(activity.context);
		// Success requires a non-null bundle whose "code" is 0. i first holds that flag, then the
		// string resource to show.
		if (bundle == null || bundle.getInt("code") != 0) {
			i = 0;
		} else {
			i = 1;
		}
        if (i != 0) {
			context = activity.context;
			i = R.string.share_success;
		} else {
			context = activity.context;
			i = R.string.share_failure;
        }
		ToastUtils.showToast(context, i);
	}
}
