/*
 * Lets the Go key on the card-number field advance a PIN-card payment, following the same order as
 * the submit button. PinCardPayFragment's pinCardFirst and pinCardSecond record progress. With
 * neither set, request 1001 is sent behind a loading dialog; with the first set, the first-card
 * payment is submitted; otherwise, with the second set, the second.
 */
package com.renvenix.x431pro.activity.mine;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class PinCardEditorActionListener implements TextView.OnEditorActionListener {

    final PinCardPayFragment fragment;

    PinCardEditorActionListener(PinCardPayFragment pinCardPayFragment) {
        this.fragment = pinCardPayFragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // 2 = EditorInfo.IME_ACTION_GO
        if (2 == actionId) {
            // The clear icon is turned on whenever Go is pressed, even when the field is empty.
            this.fragment.cardEditText.setClearIconVisible(true);
            // Only an empty field is rejected here, and rejection is silent.
            if (!TextUtils.isEmpty(this.fragment.cardEditText.getText().toString())) {
                if (this.fragment.pinCardFirst == null && this.fragment.pinCardSecond == null) {
                    LoadingDialog.showLoadingDelegate(this.fragment.mContext, this.fragment.getString(R.string.string_loading));
                    this.fragment.request(1001);
                } else if (this.fragment.pinCardFirst != null) {
                    PinCardPayFragment.submitFirstCardPayment(this.fragment);
                } else if (this.fragment.pinCardSecond != null) {
                    PinCardPayFragment.submitSecondCardPayment(this.fragment);
                }
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling of Go
        // still runs.
        return false;
    }
}
