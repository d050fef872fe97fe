/*
 * Receives the result of an order-creation call for PayTypeFragment and moves the user on to the
 * chosen payment screen. On a response with code 0, payType picks the path. Type 1 gets a PayPal
 * URL for the new order number from the fragment's upgradeManager, stores it in orderNumber, and
 * opens PayPalPayFragment with it. Type 2 opens CreditCardFragment with the order number. Both
 * onNext and onError dismiss the loading dialog, so the spinner shown while ordering closes on
 * success and on failure.
 */
package com.renvenix.x431pro.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.framework.network.http.RequestException;
import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class CreateOrderObserver implements Observer {

    // 1 = PayPal, 2 = credit card
    final int payType;

    final PayTypeFragment fragment;

    CreateOrderObserver(PayTypeFragment payTypeFragment, int payType) {
        this.fragment = payTypeFragment;
        this.payType = payType;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        e.printStackTrace();
        Log.e("createOrder-onError", e.getMessage() + "-");
        LoadingDialog.dismissLoading(this.fragment.mContext);
    }

    /**
     * A response with a non-zero code and a message shows that message as a short toast. A
     * non-zero code with a null message shows nothing.
     */
    @Override
    public final void onNext(Object response) {
        OrderCreateResponse orderCreateResponse = (OrderCreateResponse) response;
        Log.e("createDiagSoftOrder", orderCreateResponse.getCode() + "-" + orderCreateResponse.getMessage());
        LoadingDialog.dismissLoading(this.fragment.mContext);
        if (orderCreateResponse != null && orderCreateResponse.getCode() == 0) {
            int type = this.payType;
            if (type == 1) {
                try {
                    // getPaypalUrl is called directly inside onNext and can throw
                    // RequestException. That exception is caught below and only printed, so no
                    // payment screen opens.
                    this.fragment.orderNumber = this.fragment.upgradeManager.getPaypalUrl(String.valueOf(orderCreateResponse.getOrdersn()));
                    Log.e("createDiagSoftOrder-URL", this.fragment.orderNumber + "-");
                    if (TextUtils.isEmpty(this.fragment.orderNumber)) {
                        ToastUtils.show(this.fragment.mContext, R.string.mine_error_paypal);
                    }
                    // The URL is passed under the "URL" key, the same key the PayPal click
                    // listener and PayTypeHandler use for PayPalPayFragment.
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", this.fragment.orderNumber);
                    this.fragment.addFragment(PayPalPayFragment.class.getName(), bundle);
                    return;
                } catch (RequestException e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (type == 2) {
                Bundle args = new Bundle();
                // The credit-card screen gets the order number under "order_sn", matching the
                // other paths that open CreditCardFragment.
                args.putString("order_sn", orderCreateResponse.getOrdersn());
                this.fragment.addFragment(CreditCardFragment.class.getName(), args);
                return;
            }
            // Any payType other than 1 or 2 does nothing more once the loading dialog has closed.
            return;
        }
        if (orderCreateResponse == null || orderCreateResponse.getMessage() == null) {
            return;
        }
        Toast.makeText(this.fragment.mContext, orderCreateResponse.getMessage(), 0).show();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
