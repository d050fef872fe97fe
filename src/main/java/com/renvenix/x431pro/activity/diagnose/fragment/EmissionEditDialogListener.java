/*
 * Input dialog with a title and no message. Confirming copies the entered text into the fragment's
 * input text view, and cancelling calls a fragment hook.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.content.Context;

import com.renvenix.x431pro.widget.dialog.InputDialog;

final class EmissionEditDialogListener extends InputDialog {
    final EmissionCheckResultFragment fragment;

    EmissionEditDialogListener(EmissionCheckResultFragment emissionCheckResultFragment, Context context, String title) {
        super(context, title, null);
        this.fragment = emissionCheckResultFragment;
    }

    @Override // com.renvenix.x431pro.widget.dialog.InputDialog
    public final void onInputConfirmed(String text) {
        // The text is stored as entered, with no checking in this dialog.
        this.fragment.inputTextView.setText(text);
    }

    @Override // com.renvenix.x431pro.widget.dialog.InputDialog
    public final void onCancelled() {
        EmissionCheckResultFragment.access$9400(this.fragment);
    }
}
