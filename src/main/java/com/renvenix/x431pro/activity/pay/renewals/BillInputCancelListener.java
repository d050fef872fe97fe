/*
 * Closes the activity hosting either payment fragment. The two constructors accept only the Alipay
 * or the WeChat fragment but store it as a plain Fragment.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.app.Fragment;
import android.view.View;

/** Declines the invoice after a payment: the payment screen closes. */
final class BillInputCancelListener implements View.OnClickListener {
    final Fragment fragment;

    BillInputCancelListener(AlipayFragment fragment) {
        this.fragment = fragment;
    }

    BillInputCancelListener(WechatpayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().finish();
    }
}
