/*
 * Hides the soft keyboard, using the focused view's window token, when that view loses focus.
 */
package com.renvenix.x431pro.activity.diagnose.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 根据焦点隐藏键盘回调
 */
final class HideKeyboardFocusListener implements View.OnFocusChangeListener {
    final DataStreamSelectFragment fragment;

    HideKeyboardFocusListener(DataStreamSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus does nothing, and the keyboard is left as it is.
        if(!hasFocus) {
            ((InputMethodManager)this.fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
