/*
 * Click listener that dismisses the helper's dialog, clears the helper's reference to it, then
 * runs the optional callback.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

public final class DismissOnClickListener implements
		android.view.View.OnClickListener {
	final DialogHelper.Callback callback;
	final DialogHelper helper;

	public DismissOnClickListener(DialogHelper dialoghelper,
			DialogHelper.Callback callback1) {
		helper = dialoghelper;
		callback = callback1;
	}

	@Override
	public final void onClick(View view) {
		// Requires helper.dialog to be non-null when clicked.
		helper.dialog.dismiss();
		helper.dialog = null;
		if (callback != null)
			callback.onAction();
	}
}
