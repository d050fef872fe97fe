/*
 * Observer for the order request of one software package: it logs the outcome and moves all UI
 * work onto the main thread with runOnUiThread, since the callbacks can arrive on a worker thread.
 * A response goes to OrderResultRunnable and an error only to HideProgressRunnable; the disposable
 * and completion are ignored.
 */
package com.renvenix.x431pro.widget.dialog;

import android.util.Log;

import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.utils.db.SoftPackage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class OrderFreeSubscriber implements Observer {
    final CarSystemChooseDialog parent;
    final SoftPackage softPackage;

    OrderFreeSubscriber(CarSystemChooseDialog parent, SoftPackage softPackage) {
        this.parent = parent;
        this.softPackage = softPackage;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object s) {
        // The raw Observer receives Object, so the value is cast back; any other type would throw
        // ClassCastException.
        OrderCreateResponse createResponse = (OrderCreateResponse) s;
        Log.e("orderGetFree-----onNext", createResponse.getCode() + "-" + createResponse.getMessage());
        // The subscriber passes itself so the runnable can reach the dialog and the software
        // package.
        parent.activity.runOnUiThread(new OrderResultRunnable(this, createResponse));
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.e("orderGetFr-----onError", e.getMessage() + "-");
        parent.activity.runOnUiThread(new HideProgressRunnable(this));
    }

    @Override
    public void onComplete() {

    }
}
