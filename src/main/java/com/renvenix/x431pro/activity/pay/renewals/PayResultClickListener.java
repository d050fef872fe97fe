package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

/** Confirms the Alipay result: a paid order is announced and the invoice is offered. */
final class PayResultClickListener implements View.OnClickListener {
    final AlipayFragment fragment;
    final boolean success;

    PayResultClickListener(AlipayFragment fragment, boolean success) {
        this.fragment = fragment;
        this.success = success;
    }

    @Override
    public final void onClick(View v) {
        if (success) {
            AlipayFragment.sendPaymentSuccessBroadcast(fragment.mContext);
            AlipayFragment.showBillInputDialog(fragment);
        }
    }
}
