/*
 * Click listener that dismisses the dialog of the MineModelActivity it was given, doing nothing
 * else.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	private final MineModelActivity a;
	
	DismissDialogClickListener(MineModelActivity activity) {
		this.a = activity;
	}

	@Override
	public final void onClick(View v) {
		a.dialog.dismiss();
	}
}
