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
        CarIconFragmentForAll carIconFragmentForAll = this.fragment;
        // Focusability is restored before requesting focus because DiagPageChangeListener makes
        // searchEdit non-focusable on page changes. The keyboard is then shown for the field.
        if (!carIconFragmentForAll.searchEdit.hasFocus()) {
            carIconFragmentForAll.searchEdit.setFocusable(true);
            carIconFragmentForAll.searchEdit.setFocusableInTouchMode(true);
            carIconFragmentForAll.searchEdit.requestFocus();
        }
        ((InputMethodManager) carIconFragmentForAll.getActivity().getSystemService("input_method")).showSoftInput(carIconFragmentForAll.searchEdit, 0);
    }
}
