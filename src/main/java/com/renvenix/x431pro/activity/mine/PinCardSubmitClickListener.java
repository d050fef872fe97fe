/*
 * Submit button of PinCardPayFragment. Once PermissionChecker.checkLogin(context, 3) passes, it
 * validates the entered card code and advances the PIN-card payment one step. pinCardFirst and
 * pinCardSecond choose that step, in the same order as for the Go key.
 */
package com.renvenix.x431pro.activity.mine;

import android.view.View;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.regex.Pattern;

final class PinCardSubmitClickListener implements View.OnClickListener {

    final PinCardPayFragment fragment;

    PinCardSubmitClickListener(PinCardPayFragment pinCardPayFragment) {
        this.fragment = pinCardPayFragment;
    }

    @Override
    public final void onClick(View view) {
        // A false result from checkLogin ignores the tap entirely.
        if (PermissionChecker.checkLogin(this.fragment.mContext, 3)) {
            String cardCode = this.fragment.cardEditText.getText().toString();
            // A card code is exactly 24 digits
            if (!Pattern.compile("^\\d{24}$").matcher(cardCode).matches()) {
                ToastUtils.show(this.fragment.mContext, R.string.mine_hint_card_code);
            } else if (this.fragment.pinCardFirst == null && this.fragment.pinCardSecond == null) {
                LoadingDialog.showLoadingDelegate(this.fragment.mContext, this.fragment.getString(R.string.string_loading));
                this.fragment.request(1001);
            } else if (this.fragment.pinCardFirst != null) {
                PinCardPayFragment.submitFirstCardPayment(this.fragment);
            } else if (this.fragment.pinCardSecond != null) {
                PinCardPayFragment.submitSecondCardPayment(this.fragment);
            }
        }
    }
}
