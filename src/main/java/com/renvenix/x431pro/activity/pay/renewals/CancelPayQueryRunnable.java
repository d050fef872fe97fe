package com.renvenix.x431pro.activity.pay.renewals;

/** Asks the order status before the Alipay payment is given up. */
final class CancelPayQueryRunnable implements Runnable {
    final AlipayFragment fragment;

    CancelPayQueryRunnable(AlipayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.request(9000);
    }
}
