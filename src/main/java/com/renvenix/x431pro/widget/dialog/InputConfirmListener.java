/*
 * Forwards the input field's current text to the owning dialog when clicked, then hides the soft
 * keyboard.
 */
package com.renvenix.x431pro.widget.dialog;

import android.view.View;

public final class InputConfirmListener implements View.OnClickListener {
	final InputDialog owner;

	public InputConfirmListener(InputDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.onInputConfirmed(owner.inputEdit.getText().toString());
		owner.hideKeyboard();
	}
}
