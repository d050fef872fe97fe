package com.renvenix.core.ui;

import android.app.Activity;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;

/** Tells the user that printing failed, with the printer's error code. */
public class ErrorHandler {
	public static void showError(Activity activity, int code) {
		if (activity == null || activity.isFinishing() || code == 0) {
			return;
		}
		ToastUtils.showToast(activity, activity.getString(R.string.print_error_fail) + " (" + code + ")");
	}
}
