/*
 * Click listener that dismisses the helper's dialog and clears its reference without running the
 * stored callback.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

public final class DismissOnlyClickListener implements
		android.view.View.OnClickListener {
	final DialogHelper.Callback callback;
	final DialogHelper helper;

	public DismissOnlyClickListener(DialogHelper dialoghelper,
			DialogHelper.Callback callback1) {
		helper = dialoghelper;
		callback = callback1;
	}

	@Override
	public final void onClick(View view) {
		// helper.dialog must be non-null here.
		helper.dialog.dismiss();
		helper.dialog = null;
	}
}
