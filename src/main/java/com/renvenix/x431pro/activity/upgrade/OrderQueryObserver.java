/*
 * Receives the result of an order-status query for SoftPayActivity and turns it into a success or
 * failure display. A reply counts as success only when it is non-null, has code 0, carries an
 * order object and that order's status is 1; every other case calls showBuyFailure. After a
 * success, software info is requested for the activity's serial number only when no local record
 * exists for it, the network is available and the login check passes. Errors are handed to
 * OrderErrorRunnable on the UI thread.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.diagnose.softpurchase.SoftPurchaseManager;
import com.renvenix.x431pro.module.upgrade.model.UserOrderResponse;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.db.manager.DbManager;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 查询订单状况观察者
 */
final class OrderQueryObserver implements Observer {
	final SoftPayActivity activity;

	OrderQueryObserver(SoftPayActivity softPayActivity) {
		this.activity = softPayActivity;
	}

	@Override
	public final void onSubscribe(Disposable disposable) {
	}

	@Override
	public final void onNext(Object obj) {
		UserOrderResponse userOrderResponse = (UserOrderResponse) obj;
		// The dialog is closed before any branch runs, so every reply dismisses it.
		LoadingDialog.dismissLoading(this.activity.activityContext);
		if (userOrderResponse == null || userOrderResponse.getCode() != 0) {
			SoftPayActivity.showBuyFailure(this.activity);
		} else if (userOrderResponse.getUserOrderDTO() != null) {
			// 0 is View.VISIBLE; the status area is shown only when an order object is present.
			this.activity.statusArea.setVisibility(0);
			if (userOrderResponse.getUserOrderDTO().getStatus() == 1) {
				SoftPayActivity.showBuySuccess(this.activity);
				if (DbManager
						.getInstance(this.activity.activityContext)
						.daoSession.softInfoDao
						.query(this.activity.serialNumber,
								SoftPurchaseManager.deviceType) == null) {
					if (!NetworkUtils.isNetworkAvailable(this.activity.activityContext)) {
						Toast.makeText(this.activity.activityContext,
								R.string.abnormal_neterror, Toast.LENGTH_SHORT).show();
					} else if (PermissionChecker.checkLogin(this.activity.activityContext, 1)) {
						DiagnoseManager.getInstance().requestSoftInfo(
								this.activity.activityContext,
								this.activity.serialNumber,
								SoftPurchaseManager.deviceType,
								new SoftInfoCallback(this.activity), true);
					}
				}
			} else {
				SoftPayActivity.showBuyFailure(this.activity);
			}
		} else {
			SoftPayActivity.showBuyFailure(this.activity);
		}
	}

	@Override
	public final void onError(Throwable th) {
		this.activity.runOnUiThread(new OrderErrorRunnable(this));
	}

	@Override
	public final void onComplete() {
	}
}
