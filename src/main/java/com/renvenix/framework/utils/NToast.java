/*
 * Forwards short and long toast requests to ToastUtils. The plain variants map one to one. The
 * String-with-gravity and long-with-gravity variants call showText with only a flag saying whether
 * gravity equals Gravity.CENTER.
 */
package com.renvenix.framework.utils;

import android.content.Context;

import com.renvenix.common.utils.ToastUtils;

/** Short and long toasts, optionally placed by gravity. */
public class NToast {
	public static void shortToast(Context context, int resId) {
		ToastUtils.showToast(context, resId);
	}

	public static void shortToast(Context context, String text) {
		ToastUtils.showToast(context, text);
	}

	public static void shortToast(Context context, int resId, int gravity) {
		ToastUtils.showToast(context, resId, gravity);
	}

	public static void shortToast(Context context, String text, int gravity) {
		// Any gravity other than Gravity.CENTER, Gravity.TOP for example, becomes false and is not
		// passed on.
		ToastUtils.showText(context, text, android.widget.Toast.LENGTH_SHORT, gravity == android.view.Gravity.CENTER);
	}

	public static void longToast(Context context, int resId) {
		ToastUtils.showLongToast(context, resId);
	}

	public static void longToast(Context context, int resId, int gravity) {
		ToastUtils.showText(context, context.getString(resId), android.widget.Toast.LENGTH_LONG, gravity == android.view.Gravity.CENTER);
	}

	public static void longToast(Context context, String text) {
		ToastUtils.showLongToast(context, text);
	}
}
