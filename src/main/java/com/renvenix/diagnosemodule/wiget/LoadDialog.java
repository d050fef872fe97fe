/*
 * Shows one ProgressDialog at a time, kept in a static field. Each show dismisses the previous
 * dialog before creating a new one, and every overload ends in the three-argument show.
 */
package com.renvenix.diagnosemodule.wiget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** One waiting dialog at a time, shown over the given context. */
public class LoadDialog {
	private static ProgressDialog dialog;

	public static void show(Context context) {
		show(context, null, false);
	}

	public static void showDefault(Context context) {
		show(context);
	}

	public static void show(Context context, String message) {
		show(context, message, false);
	}

	public static void show(Context context, String message, boolean cancelable) {
		if (context == null) {
			return;
		}
		// Dismissing first keeps at most one dialog referenced, so a second show replaces the
		// first rather than stacking over it.
		dismiss(context);
		dialog = new ProgressDialog(context);
		dialog.setCancelable(cancelable);
		if (message != null) {
			dialog.setMessage(message);
		}
		dialog.show();
	}

	/**
	 * Forces the dialog to be cancelable, then attaches the listener after it is shown. A null
	 * context returns early, so no dialog is shown.
	 */
	public static void show(Context context, String message, DialogInterface.OnCancelListener listener) {
		show(context, message, true);
		if (dialog != null) {
			dialog.setOnCancelListener(listener);
		}
	}

	public static void dismiss(Context context) {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			// Cleared so that the next show builds a new dialog and repeated dismiss calls do
			// nothing.
			dialog = null;
		}
	}
}
