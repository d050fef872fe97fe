package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

/** Confirms the WeChat pay result: a paid order is announced and the invoice is offered. */
final class PayResultConfirmListener implements View.OnClickListener {
    final WechatpayFragment fragment;
    final boolean success;

    PayResultConfirmListener(WechatpayFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public final void onClick(View v) {
        if (success) {
            WechatpayFragment.sendPaymentSuccess(fragment.mContext);
            WechatpayFragment.showBillInputDialog(fragment);
        }
    }
}
