/*
 * RxJava observer for the soft-state result requested by the description activity. Each emitted
 * item is cast to OrderSoftState, logged, and closes the loading dialog. On a zero result code
 * with a non-zero soft state, the activity's bottom menu is set to back and buy. Errors print the
 * stack trace and also close the dialog.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.util.Log;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.order.bean.OrderSoftState;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class SoftStateObserver implements Observer {
    final AustriaEobdSoftwareDescriptionActivity activity;

    SoftStateObserver(AustriaEobdSoftwareDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object user) {
        // The cast throws ClassCastException if the item is not an OrderSoftState.
        OrderSoftState orderSoftState = (OrderSoftState) user;
        Log.e("DiagSoftState---------1", orderSoftState.getCode() + "-" + orderSoftState.getMessage());
        LoadingDialog.dismissLoading(this.activity.context);
        // Code 0 with soft state 0 returns without touching the menu; a non-zero code falls
        // through to the message check below.
        if (orderSoftState != null && orderSoftState.getCode() == 0) {
            Log.e("DiagSoftState---------2", orderSoftState.getSoftState() + "-" + orderSoftState.getSoftId());
            // The software is not available yet: offer the back and buy buttons
            if (orderSoftState.getSoftState() != 0) {
                this.activity.setBottomMenu(new int[]{R.string.back_big, R.string.buy});
                return;
            }
            return;
        }
        if (orderSoftState != null && orderSoftState.getMessage() != null) {
            LoadingDialog.dismissLoading(this.activity.context);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // No Disposable is kept from onSubscribe, so this observer does not cancel the stream
        // itself.
        e.printStackTrace();
        LoadingDialog.dismissLoading(this.activity.context);
    }

    @Override
    public final void onComplete() {
    }
}
