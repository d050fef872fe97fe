package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

/** Gives up the WeChat payment: the refusal is broadcast and the payment screen closes. */
final class WechatTimeoutConfirmListener implements View.OnClickListener {
    final WechatpayFragment fragment;

    WechatTimeoutConfirmListener(WechatpayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        WechatpayFragment.sendPayRefusedBroadcast(fragment, fragment.mContext);
        fragment.getActivity().finish();
    }
}
