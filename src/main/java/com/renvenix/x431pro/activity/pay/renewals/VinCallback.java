package com.renvenix.x431pro.activity.pay.renewals;

/** Asks the order status before the WeChat payment is given up. */
final class VinCallback implements Runnable {
    final WechatpayFragment fragment;

    VinCallback(WechatpayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.request(9000);
    }
}
