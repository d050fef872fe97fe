/*
 * Handles the order-creation reply on the main thread. It first closes the loading dialog. On a
 * missing reply or a non-zero code it shows the server message, and on an error it shows a generic
 * failure toast. On success it opens SoftPayActivity with the serial number, the first stored
 * price and the new order number. It reads priceInfo from the shared SoftPurchaseManager, so
 * DiagSoftPriceObserver must have stored the price reply before starting the order request.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.upgrade.SoftPayActivity;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class CreateOrderObserver implements Observer<Object> {
    final SoftPurchaseManager manager;

    CreateOrderObserver(SoftPurchaseManager softPurchaseManager) {
        manager = softPurchaseManager;
    }

    public final void onComplete() {
    }

    /**
     * Any exception from the API call in CreateOrderEmitter arrives here. The loading dialog shown
     * before the request is closed here as well.
     */
    public final void onError(Throwable th) {
        th.printStackTrace();
        Log.e("createOrder-onError", th.getMessage() + "-");
        Toast.makeText(manager.context, R.string.get_data_fail, 0).show();
        LoadingDialog.dismissLoading(manager.context);
    }

    public final void onNext(Object v) {
        com.renvenix.x431pro.module.order.bean.OrderCreateResponse orderCreateResponse = (com.renvenix.x431pro.module.order.bean.OrderCreateResponse) v;
        Log.e("createOrder------------", orderCreateResponse.getCode() + "-" + orderCreateResponse.getMessage());
        LoadingDialog.dismissLoading(manager.context);
        // Only code 0 counts as success. A failed reply without a message shows no toast, and the
        // dialog has already been closed above.
        if (orderCreateResponse == null || orderCreateResponse.getCode() != 0) {
            if (!(orderCreateResponse == null || orderCreateResponse.getMessage() == null)) {
                LoadingDialog.dismissLoading(manager.context);
                Toast.makeText(manager.context, orderCreateResponse.getMessage(), 0).show();
            }
            return;
        }
        SoftPurchaseManager softPurchaseManager = manager;
        Intent intent = new Intent(softPurchaseManager.context, SoftPayActivity.class);
        intent.putExtra("sn", softPurchaseManager.serialNo);
        // The price comes from index 0 of the stored price list, the same entry the order was
        // built from, and is passed as a string.
        intent.putExtra("price", String.valueOf(((com.renvenix.x431pro.module.order.bean.DiagSoftPrice) softPurchaseManager.priceInfo.getDiagSoftPriceList().get(0)).getPrice()));
        intent.putExtra("orderSn", orderCreateResponse.getOrdersn());
        softPurchaseManager.context.startActivity(intent);
    }

    public final void onSubscribe(Disposable disposable) {
    }
}
