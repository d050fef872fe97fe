/*
 * Receives the outcome of a sale-info lookup for a RegisterFinishActivity. Both paths take down
 * the loading dialog, but only a result goes on to ForwardQrCode.show; an error code is dropped
 * without any message.
 */
package com.renvenix.x431pro.activity.login;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.LogicCallback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** The serial number's sale info is in: the forward code is shown. */
final class SaleInfoListener implements LogicCallback {
	final RegisterFinishActivity activity;

	SaleInfoListener(RegisterFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Bundle data) {
		LoadingDialog.dismissLoading(activity.activityContext);
		ForwardQrCode.show(activity);
	}

	@Override
	public void onError(int code) {
		// The error code is not shown, so a failed lookup just ends the loading state.
		LoadingDialog.dismissLoading(activity.activityContext);
	}
}
