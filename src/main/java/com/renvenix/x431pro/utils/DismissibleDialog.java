/*
 * ConfirmDialog subclass that keeps an AdasManager reference, while its dismiss defers to
 * ConfirmDialog's own behaviour.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class DismissibleDialog extends ConfirmDialog {
	final AdasManager controller;

	DismissibleDialog(AdasManager controller1, Context context) {
		super(context);
		controller = controller1;
	}

	@Override
	public final void dismiss() {
		super.dismiss();
	}
}
