package com.renvenix.x431pro.activity.pay.renewals;

import android.view.View;

/** Gives up the Alipay payment: the refusal is broadcast and the payment screen closes. */
final class AlipayTimeoutConfirmListener implements View.OnClickListener {
    final AlipayFragment fragment;

    AlipayTimeoutConfirmListener(AlipayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        AlipayFragment.sendPayRefusedBroadcast(fragment, fragment.mContext);
        fragment.getActivity().finish();
    }
}
