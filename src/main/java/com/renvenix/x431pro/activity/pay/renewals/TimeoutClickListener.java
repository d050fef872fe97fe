/*
 * Shows the order-timeout tips dialog for the WeChat pay fragment. Its confirm button is handled
 * by a WechatTimeoutConfirmListener bound to the same fragment, and WechatpayFragment attaches
 * this listener to the yes button of its order-pay prompt.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.ConfirmDialog;

final class TimeoutClickListener implements View.OnClickListener {

    /** The fragment. */
    final WechatpayFragment fragment;

    /**
     * Instantiates a new timeout click listener.
     *
     * @param fragment
     *            the fragment
     */
    TimeoutClickListener(WechatpayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is built on the fragment's mContext, which must still be set when the click
        // arrives.
        final ConfirmDialog dialog = new ConfirmDialog(fragment.mContext, R.string.common_title_tips,
                R.string.order_timeout_tips, false);
        dialog.setPositiveButton(R.string.btn_confirm, true, new WechatTimeoutConfirmListener(fragment));
        dialog.show();
    }

}
