/*
 * Handles a click on the Alipay page by showing the order-timeout tips dialog. The dialog has only
 * a confirm button, and that button is handled by an AlipayTimeoutConfirmListener bound to the
 * same fragment.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class AlipayTimeoutClickListener implements View.OnClickListener {

    /** The fragment. */
    final AlipayFragment fragment;

    /**
     * Instantiates a new alipay timeout click listener.
     *
     * @param fragment
     *            the fragment
     */
    AlipayTimeoutClickListener(AlipayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is built on the fragment's mContext, so that context must still be set when
        // the click arrives.
        final ConfirmDialog dialog = new ConfirmDialog(fragment.mContext, R.string.common_title_tips,
                R.string.order_timeout_tips, false);
        dialog.setPositiveButton(R.string.btn_confirm, true, new AlipayTimeoutConfirmListener(fragment));
        dialog.show();
    }

}
