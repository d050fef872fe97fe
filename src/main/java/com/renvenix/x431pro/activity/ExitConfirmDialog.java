/*
 * Confirming marks the app as exiting, then finishes every stacked activity and the host screen.
 * Cancelling does nothing.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;

import com.renvenix.framework.common.ActivityStack;
import com.renvenix.x431pro.widget.dialog.DialogHelper;

/** Asks before leaving the program from the home page; confirming closes every screen. */
final class ExitConfirmDialog extends DialogHelper {
	private final HomePagePresenter presenter;

	ExitConfirmDialog(HomePagePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onConfirm() {
		// Set before any screen closes, so code that runs during teardown sees isAppExiting as
		// true.
		GDApplication.setAppExiting(true);
		// An activity embedded in a parent closes through that parent.
		Activity host = presenter.activity.getParent() != null ? presenter.activity.getParent() : presenter.activity;
		ActivityStack.finishAllActivity();
		host.finish();
	}

	@Override
	public void onCancel() {
	}
}
