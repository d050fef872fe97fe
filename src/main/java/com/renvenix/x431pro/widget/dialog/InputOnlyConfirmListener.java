/*
 * On click, passes the input dialog's current text to its confirm handler without hiding the
 * keyboard.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

final class InputOnlyConfirmListener implements View.OnClickListener {
	final InputDialog owner;

	InputOnlyConfirmListener(InputDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onInputConfirmed(owner.inputEdit.getText().toString());
	}
}
