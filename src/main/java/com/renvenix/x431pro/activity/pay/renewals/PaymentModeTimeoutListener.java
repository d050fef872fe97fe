/*
 * Click handler that shows an order timeout confirmation dialog. The dialog's confirm button runs
 * PaymentModeTimeoutConfirmListener, which cancels the order and closes the activity.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class PaymentModeTimeoutListener implements View.OnClickListener {
    final PaymentModeActivity activity;

    PaymentModeTimeoutListener(PaymentModeActivity activity){this.activity = activity;}

    @Override
    public final void onClick(View v) {
        ConfirmDialog alertDialog = new ConfirmDialog(activity.context,
                R.string.common_title_tips, R.string.order_timeout_tips, false);
        alertDialog.setPositiveButton(R.string.btn_confirm, true, new PaymentModeTimeoutConfirmListener(activity));
        alertDialog.show();
    }
}
