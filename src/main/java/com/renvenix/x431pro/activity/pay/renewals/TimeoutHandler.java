package com.renvenix.x431pro.activity.pay.renewals;

/** Asks the order status after the user says the WeChat payment is done. */
final class TimeoutHandler implements Runnable {
    final WechatpayFragment fragment;

    TimeoutHandler(WechatpayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.request(9000);
    }
}
