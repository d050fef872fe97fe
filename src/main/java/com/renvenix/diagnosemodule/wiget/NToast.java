/*
 * Shows a toast from a string or a string resource, short or long. Every public method funnels
 * into show, which does nothing for a null context and moves the toast only when a gravity other
 * than Gravity.NO_GRAVITY is given.
 */
package com.renvenix.diagnosemodule.wiget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class NToast {

	public static void shortToast(Context context, int resId) {
		show(context, context.getString(resId), Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
	}

	public static void shortToast(Context context, String text) {
		show(context, text, Toast.LENGTH_SHORT, Gravity.NO_GRAVITY);
	}

	public static void shortToast(Context context, int resId, int gravity) {
		show(context, context.getString(resId), Toast.LENGTH_SHORT, gravity);
	}

	public static void longToast(Context context, int resId) {
		show(context, context.getString(resId), Toast.LENGTH_LONG, Gravity.NO_GRAVITY);
	}

	public static void longToast(Context context, String text) {
		show(context, text, Toast.LENGTH_LONG, Gravity.NO_GRAVITY);
	}

	private static void show(Context context, String text, int duration, int gravity) {
		if (context == null) {
			return;
		}
		Toast toast = Toast.makeText(context, text, duration);
		// NO_GRAVITY keeps the platform's default position; any other value places the toast at
		// that gravity with zero x and y offsets.
		if (gravity != Gravity.NO_GRAVITY) {
			toast.setGravity(gravity, 0, 0);
		}
		toast.show();
	}
}
