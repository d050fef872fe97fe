package com.renvenix.x431pro.activity.pay.renewals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/** Accepts the invoice after a payment: the invoice screen opens for the order in place of the payment screen. */
final class BillInputConfirmListener implements View.OnClickListener {
    final Activity activity;
    final String orderNo;

    BillInputConfirmListener(AlipayFragment fragment) {
        this.activity = fragment.getActivity();
        this.orderNo = fragment.orderNo;
    }

    BillInputConfirmListener(WechatpayFragment fragment) {
        this.activity = fragment.getActivity();
        this.orderNo = fragment.orderNo;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, BillInfoActivity.class);
        Bundle data = new Bundle();
        data.putString("orderNO", orderNo);
        intent.putExtras(data);
        activity.startActivity(intent);
        activity.finish();
    }
}
