/*
 * Handles the purchase-state reply. On code 0 it stores the reply as the manager's softInfo, then
 * requests the price for the soft id in that reply. The price result goes to
 * DiagSoftPriceObserver, together with the local soft id this observer was given. A failed reply
 * or an error closes the loading dialog and shows a toast.
 */
package com.renvenix.x431pro.activity.diagnose.softpurchase;

import android.util.Log;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class DiagSoftStateObserver implements Observer<Object> {
	final String softId;
	final SoftPurchaseManager manager;

	public DiagSoftStateObserver(SoftPurchaseManager softPurchaseManager, String str) {
		manager = softPurchaseManager;
		softId = str;
	}
	public final void onComplete() {
	}
	public final void onError(Throwable th) {
		th.printStackTrace();
		Log.e("createOrder-onError", th.getMessage() + "-");
		Toast.makeText(manager.context, R.string.get_data_fail, 0).show();
		LoadingDialog.dismissLoading(manager.context);
	}
	public final void onNext(Object v) {
		com.renvenix.x431pro.module.order.bean.OrderSoftState orderSoftState = (com.renvenix.x431pro.module.order.bean.OrderSoftState) v;
		Log.e("DiagSoftState---------1", orderSoftState.getCode() + "-" + orderSoftState.getMessage());
		LoadingDialog.dismissLoading(manager.context);
		// A null reply or a non-zero code ends the chain, and softInfo keeps its previous value.
		if (orderSoftState == null || orderSoftState.getCode() != 0) {
			if (!(orderSoftState == null || orderSoftState.getMessage() == null)) {
				LoadingDialog.dismissLoading(manager.context);
				Toast.makeText(manager.context, orderSoftState.getMessage(), 0).show();
			}
		} else {
			Log.e("DiagSoftState---------2", orderSoftState.getSoftState() + "-" + orderSoftState.getSoftId());
			manager.softInfo = orderSoftState;
			SoftPurchaseManager softPurchaseManager = manager;
			// The price lookup uses the id from the server reply, while the id passed in is
			// carried on for local paths and the download.
			String diagSoftId = String.valueOf(softPurchaseManager.softInfo.getSoftId());
			String currentSoftId = softId;
			// A new loading dialog covers the price request, since the one for the state request
			// was closed above.
			LoadingDialog.showLoadingSafe(softPurchaseManager.context, softPurchaseManager.context.getString(R.string.common_loading_tips), true);
			Observable.create(new SoftPriceEmitter(softPurchaseManager, diagSoftId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DiagSoftPriceObserver(softPurchaseManager, currentSoftId));
		}
	}
	public final void onSubscribe(Disposable disposable) {
	}
}
