/*
 * On click, makes the fragment's search box focusable and focused if it is not already. It then
 * asks the input method manager to show the soft keyboard for that box.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardClickListener implements View.OnClickListener {
    final CarIconFragmentForAll fragment;

    ShowKeyboardClickListener(CarIconFragmentForAll carIconFragmentForAll) {
        this.fragment = carIconFragmentForAll;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The page-change listener makes this box unfocusable, so focus is restored here before
        // the keyboard is requested.
        if (!this.fragment.searchEdit.hasFocus()) {
            this.fragment.searchEdit.setFocusable(true);
            this.fragment.searchEdit.setFocusableInTouchMode(true);
            this.fragment.searchEdit.requestFocus();
        }
        ((InputMethodManager) this.fragment.getActivity().getSystemService("input_method")).showSoftInput(this.fragment.searchEdit, 0);
    }
}
