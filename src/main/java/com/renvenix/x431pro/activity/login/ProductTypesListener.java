package com.renvenix.x431pro.activity.login;

import android.os.Bundle;

import com.renvenix.x431pro.module.base.LogicCallback;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

/** Product types of a domestic user are in: the serial number's forward code is shown. */
final class ProductTypesListener implements LogicCallback {
	final RegisterFinishActivity activity;

	ProductTypesListener(RegisterFinishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Bundle data) {
		LoadingDialog.dismissLoading(activity.activityContext);
		ForwardQrCode.show(activity);
	}

	@Override
	public void onError(int code) {
		LoadingDialog.dismissLoading(activity.activityContext);
	}
}
