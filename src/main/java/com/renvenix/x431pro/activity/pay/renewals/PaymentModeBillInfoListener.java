/*
 * Click handler that opens BillInfoActivity for the current order, passing the activity's orderSn
 * under the key "orderNO", and then finishes the payment mode screen.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class PaymentModeBillInfoListener implements View.OnClickListener {
    final PaymentModeActivity activity;

    PaymentModeBillInfoListener(PaymentModeActivity activity){this.activity = activity;}

    @Override
    public final void onClick(View v) {
        Intent in = new Intent(activity.context, BillInfoActivity.class);
        Bundle data = new Bundle();
        data.putString("orderNO", activity.orderSn);
        in.putExtras(data);
        activity.startActivity(in);
        // Because the activity finishes after startActivity, pressing back from bill info does not
        // return to this payment screen.
        activity.finish();
    }
}
