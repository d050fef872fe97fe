/*
 * Opens the login dialog again when the login-conflict dialog is confirmed.
 */
package com.renvenix.x431pro.activity.info;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.activity.login.LoginDialogBuilder;

/** Confirm of the login-conflict dialog: log in again. */
final class LoginConflictListener implements View.OnClickListener {
	/**
	 * Any Context is enough here. LoginDialogBuilder is built from it on each tap.
	 */
	final Context activity;

	LoginConflictListener(Context activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		new LoginDialogBuilder(activity).show();
	}
}
