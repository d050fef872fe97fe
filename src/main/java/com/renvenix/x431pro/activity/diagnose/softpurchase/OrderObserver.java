/*
 * Handles the order-creation response on the main thread. With code 0 it stores the order number
 * in owner.orderId and, when buyAfter is true, calls purchaseSoftware again; otherwise it opens
 * the description activity with the need_buy extra. Any other code with a message shows that
 * message as a toast, and a failed request shows get_data_fail.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;
import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class OrderObserver implements io.reactivex.Observer{
    final EobdSoftPurchase owner;
    final boolean buyAfter;

    OrderObserver(final EobdSoftPurchase owner, final boolean buyAfter) {
        this.owner = owner;
        this.buyAfter = buyAfter;
    }
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        final OrderCreateResponse orderCreateResponse = (OrderCreateResponse) o;
        Log.e("createOrder------------", orderCreateResponse.getCode() + "-" + orderCreateResponse.getMessage());
        // Dismisses the dialog SoftPriceObserver showed before the order request.
        LoadingDialog.dismissLoading(owner.context);
        if (orderCreateResponse != null && orderCreateResponse.getCode() == 0) {
            owner.orderId = orderCreateResponse.getOrdersn();
            if (buyAfter) {
                // softPrice and softState were stored earlier in the chain, so with orderId now
                // set this call goes on to payment instead of starting the chain again.
                owner.purchaseSoftware(owner.serialNo);
            } else {
                Intent intent2 = new Intent(owner.context, AustriaEobdSoftwareDescriptionActivity.class);
                intent2.putExtra("need_buy", "need_buy");
                owner.context.startActivity(intent2);

            }
        } else if (orderCreateResponse != null && orderCreateResponse.getMessage() != null) {
            LoadingDialog.dismissLoading(owner.context);
            Toast.makeText(owner.context, orderCreateResponse.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.e("createOrder-onError", e.getMessage() + "-");
        Toast.makeText(owner.context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
        LoadingDialog.dismissLoading(owner.context);
    }

    @Override
    public void onComplete() {
    }
}
