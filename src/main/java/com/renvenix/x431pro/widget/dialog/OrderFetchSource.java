/*
 * Observable source that fetches an order for one software package and the dialog's car serial
 * number from the upgrade adapter, then emits the response once. The getOrder call runs
 * synchronously on whatever thread subscribes, and onComplete is never signalled.
 */
package com.renvenix.x431pro.widget.dialog;

import android.util.Log;

import com.renvenix.x431pro.module.order.bean.OrderCreateResponse;
import com.renvenix.x431pro.utils.db.SoftPackage;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class OrderFetchSource implements ObservableOnSubscribe<OrderCreateResponse> {
  final CarSystemChooseDialog parent;
  final SoftPackage softPackage;

  OrderFetchSource(CarSystemChooseDialog parent, SoftPackage softPackage) {
    this.parent = parent;
    this.softPackage = softPackage;
  }

  @Override
  public void subscribe(ObservableEmitter<OrderCreateResponse> e) {
    Log.e("orderGetFrPa--------", softPackage.getSoftPackageId() + "-" + parent.carSerialNo);
    // In RxJava 2 a null result passed to onNext, or an exception thrown here, reaches the
    // observer's onError instead of onNext.
    OrderCreateResponse result = parent.upgradeAdapter.getOrder(
            String.valueOf(softPackage.getSoftPackageId()), parent.carSerialNo);
    e.onNext(result);
  }
}
