/*
 * Re-checks the activation code after every edit and sets the fragment's activate button enabled
 * or disabled to match. Only afterTextChanged acts, since by then the field holds the finished
 * text.
 */
package com.renvenix.x431pro.activity.ADAS.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/** Enables the activate button only while the code has exactly 24 characters. */
final class VerifyCodeWatcher implements TextWatcher {
    final ADASActivateFragment fragment;

    VerifyCodeWatcher(ADASActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        fragment.activateButton.setEnabled(fragment.isCodeValid());
    }
}
