/*
 * First stage of the purchase chain, run on the main thread with the purchase-state response. With
 * code 0 it stores the response in owner.softState and requests the price of the reported soft id,
 * passing serialNo and buyAfter on to SoftPriceObserver. Any other code with a message is shown as
 * a toast, and a failed request shows get_data_fail.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.util.Log;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.order.bean.OrderSoftState;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

final class SoftStateObserver implements io.reactivex.Observer {
    final EobdSoftPurchase owner;
    final String serialNo;
    final boolean buyAfter;

    SoftStateObserver(final EobdSoftPurchase owner,final String serialNo,final boolean buyAfter){
        this.owner=owner;
        this.serialNo=serialNo;
        this.buyAfter=buyAfter;
    }
    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        final OrderSoftState softState= (OrderSoftState) o;
        Log.e("DiagSoftState---------1",softState.getCode()+"-"+softState.getMessage());

        // Closes the dialog opened by checkSoftState; a new one is shown below for the price
        // request.
        LoadingDialog.dismissLoading(owner.context);
        if (softState != null && softState.getCode()==0) {
            Log.e("DiagSoftState---------2",softState.getSoftState()+"-"+softState.getSoftId());
            // Must be stored before the price request, because SoftPriceObserver reads
            // owner.softState to choose its branch.
            owner.softState=softState;
            // Query the price of the reported soft id.
            String softId = String.valueOf(owner.softState.getSoftId());
            LoadingDialog.showLoadingSafe(owner.context, owner.context.getString(R.string.common_loading_tips), true);

            io.reactivex.Observable.create(new SoftPriceFetcher(owner, softId))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SoftPriceObserver(owner, serialNo, buyAfter));
        } else if(softState != null && softState.getMessage() != null){
            LoadingDialog.dismissLoading(owner.context);
            Toast.makeText(owner.context, softState.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.e("createOrder-onError", e.getMessage() + "-");
        Toast.makeText(owner.context, R.string.get_data_fail, Toast.LENGTH_SHORT).show();
        // Errors also close the loading dialog so the screen is not left blocked.
        LoadingDialog.dismissLoading(owner.context);
    }

    @Override
    public void onComplete() {
    }
}
