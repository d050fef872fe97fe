/*
 * Shows toasts from any thread through many named entry points, all of which end in makeAndShow
 * with a short or long duration and, for some, a gravity. Overloads taking a string resource first
 * resolve it through the context; string overloads pass the text as is. makeAndShow ignores a null
 * context or empty text, builds the toast and shows it right away on the main thread, or posts it
 * to the main thread from any other thread.
 */
package com.renvenix.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/** Shows short and long toasts from any thread. */
public class ToastUtils {
	/**
	 * Created when the class loads and shared by every call; work posted to it runs on the main
	 * thread.
	 */
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void show(Context context, int resId) {
		showToast(context, resId);
	}

	public static void show(Context context, String text) {
		showToast(context, text);
	}

	public static void showShort(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showShort(Context context, String text) {
		showToast(context, text);
	}

	public static void showLong(Context context, int resId) {
		showLongToast(context, resId);
	}

	public static void showLong(Context context, String text) {
		showLongToast(context, text);
	}

	public static void showMessage(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showError(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showWarnToast(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showWarningToast(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showWarning(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showToastRes(Context context, int resId) {
		showToast(context, resId);
	}

	public static void showWithGravity(Context context, int resId, int gravity) {
		showToast(context, resId, gravity);
	}

	public static void showErrorToast(Context context, String text) {
		showToast(context, text);
	}

	public static void showToastMessage(Context context, String text) {
		showToast(context, text);
	}

	public static void showText(Context context, String text) {
		showToast(context, text);
	}

	public static void showText(Context context, String text, int duration, boolean center) {
		// When center is false, -1 is passed, the value makeAndShow takes as "keep the toast's own
		// gravity".
		makeAndShow(context, text, duration, center ? Gravity.CENTER : -1);
	}

	public static void showToast(Context context, int resId) {
		// The context is checked here because getString needs it; the string overloads leave that
		// check to makeAndShow.
		if (context != null) {
			makeAndShow(context, context.getString(resId), Toast.LENGTH_SHORT, -1);
		}
	}

	public static void showToast(Context context, int resId, int gravity) {
		if (context != null) {
			makeAndShow(context, context.getString(resId), Toast.LENGTH_SHORT, gravity);
		}
	}

	public static void showToast(Context context, String text) {
		makeAndShow(context, text, Toast.LENGTH_SHORT, -1);
	}

	public static void showLongToast(Context context, int resId) {
		if (context != null) {
			makeAndShow(context, context.getString(resId), Toast.LENGTH_LONG, -1);
		}
	}

	public static void showLongToast(Context context, String text) {
		makeAndShow(context, text, Toast.LENGTH_LONG, -1);
	}

	/**
	 * Nothing is shown when the context is null or the text is null or empty.
	 */
	static void makeAndShow(final Context context, final String text, final int duration, final int gravity) {
		if (context == null || TextUtils.isEmpty(text)) {
			return;
		}
		Runnable show = new Runnable() {
			@Override
			public void run() {
				// Uses the application context when there is one, falling back to the given
				// context.
				Toast toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context, text, duration);
				if (gravity != -1) {
					// Offsets of zero place the toast exactly at the requested gravity.
					toast.setGravity(gravity, 0, 0);
				}
				toast.show();
			}
		};
		// Called on the main thread, the toast is shown at once; from any other thread it is
		// posted and appears after the main thread's current work.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			show.run();
		} else {
			MAIN.post(show);
		}
	}
}
