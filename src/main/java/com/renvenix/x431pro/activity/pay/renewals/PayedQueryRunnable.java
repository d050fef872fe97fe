package com.renvenix.x431pro.activity.pay.renewals;

/** Asks the order status after the user says the Alipay payment is done. */
final class PayedQueryRunnable implements Runnable {
    final AlipayFragment fragment;

    PayedQueryRunnable(AlipayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.request(9000);
    }
}
