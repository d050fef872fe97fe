package com.renvenix.core.ui;

import android.content.Context;

import com.renvenix.common.utils.ToastUtils;

/** Short toast of a string resource. */
public class Toaster {
	public static void show(Context context, int resId) {
		ToastUtils.showToast(context, resId);
	}
}
