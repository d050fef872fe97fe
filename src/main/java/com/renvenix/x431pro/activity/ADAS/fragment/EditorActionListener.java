package com.renvenix.x431pro.activity.ADAS.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The done key activates as the button would, once the code has its full length. */
final class EditorActionListener implements TextView.OnEditorActionListener {
    final ADASActivateFragment fragment;

    EditorActionListener(ADASActivateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && fragment.isCodeValid()) {
            fragment.onClick(fragment.activateButton);
            return true;
        }
        return false;
    }
}
