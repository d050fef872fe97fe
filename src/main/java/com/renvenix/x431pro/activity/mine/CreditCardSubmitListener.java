/*
 * Handles the credit card submit button. It reads card number, expiry month, expiry year and CVV
 * from their edit fields into fragment state and rejects empty or non-digit input with a toast.
 * Otherwise it shows a loading dialog and starts request 2001 on the fragment.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431pro.utils.InputValidator;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class CreditCardSubmitListener implements View.OnClickListener {
    final CreditCardFragment fragment;

    CreditCardSubmitListener(CreditCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Values are stored on the fragment before any check, so they are updated even when
        // validation then fails.
        fragment.cardNumber = fragment.cardNumberEdit.getEditableText().toString();
        fragment.expiryMonth = fragment.expiryMonthEdit.getEditableText().toString();
        fragment.expiryYear = fragment.expiryYearEdit.getEditableText().toString();
        fragment.cvv = fragment.cvvEdit.getEditableText().toString();
        // Emptiness is checked first, so a blank field shows the missing-information toast rather
        // than the non-digit one.
        if (InputValidator.isEmpty(fragment.cardNumber) || InputValidator.isEmpty(fragment.expiryMonth) || InputValidator.isEmpty(fragment.expiryYear) || InputValidator.isEmpty(fragment.cvv)) {
            ToastUtils.show(fragment.getActivity(), "Please input your card information!");
            return;
        }
        // All four fields must be digits only; for example, an expiry month of "0a" stops the
        // request.
        if (InputValidator.isDigits(fragment.cardNumber) && InputValidator.isDigits(fragment.expiryMonth) && InputValidator.isDigits(fragment.expiryYear) && InputValidator.isDigits(fragment.cvv)) {
            LoadingDialog.showLoading(fragment.mContext);
            // The loading dialog is shown before the request starts, and nothing in this listener
            // dismisses it.
            fragment.request(2001);
        } else {
            ToastUtils.show(fragment.getActivity(), "Sorry ,you cant't input a non-digit ");
        }
    }
}
