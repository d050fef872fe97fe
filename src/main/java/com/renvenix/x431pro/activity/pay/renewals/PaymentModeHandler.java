/*
 * Handler that moves the payment mode fragment on to a payment screen once a response is ready.
 * Message 1 opens AlipayFragment with orderResponse, and message 2 opens WechatpayFragment with
 * payUrlResponse. Any other code is passed straight to the base handler.
 */
package com.renvenix.x431pro.activity.pay.renewals;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class PaymentModeHandler extends Handler {
    final PaymentModeFragment fragment;

    PaymentModeHandler(PaymentModeFragment fragment){this.fragment = fragment;}

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Bundle bundle = new Bundle();
                // The response keys are spelled exactly "alipayReponse" and "wechatpayReponse", so
                // any code reading these bundles must use the same strings.
                bundle.putSerializable("alipayReponse", fragment.orderResponse);
                // Both cases also pass isFromExpired and orderSn under "orderNO", copied from the
                // fragment when the message is handled.
                bundle.putBoolean("isFromExpired", fragment.isFromExpired);
                bundle.putString("orderNO", fragment.orderSn);
                fragment.replaceFragment(AlipayFragment.class.getName(), bundle, 1);
                break;
            }
            case 2: {
                Bundle b = new Bundle();
                b.putSerializable("wechatpayReponse", fragment.payUrlResponse);
                b.putBoolean("isFromExpired", fragment.isFromExpired);
                b.putString("orderNO", fragment.orderSn);
                fragment.replaceFragment(WechatpayFragment.class.getName(), b, 1);
                break;
            }
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
