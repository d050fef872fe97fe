/*
 * Applies the reply to a payment QR-code request for the second channel in SoftPayActivity,
 * mirroring PayChannelOneObserver except for which views it highlights. Code 0 turns the returned
 * URL into a 500 by 500 QR bitmap and selects this channel, and another code that comes with a
 * message is shown as a toast.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.UrlResponse;
import com.renvenix.x431pro.utils.qrcode.QrCodeEncoder;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 渠道2支付二维码请求观察者
 */
final class PayChannelTwoObserver implements Observer {
	final SoftPayActivity activity;

	PayChannelTwoObserver(SoftPayActivity softPayActivity) {
		this.activity = softPayActivity;
	}

	@Override
	public final void onSubscribe(Disposable disposable) {
	}

	@Override
	public final void onNext(Object response) {
		// The stream must emit UrlResponse items; the cast runs before the loading dialog is
		// dismissed.
		UrlResponse payQrResponse = (UrlResponse) response;
		LoadingDialog.dismissLoading(this.activity.activityContext);
		if (payQrResponse != null && payQrResponse.getCode() == 0) {
			this.activity.qrCodeImage.setImageBitmap(QrCodeEncoder
					.createQrBitmap(500, 500, payQrResponse.getUrl()));
			this.activity.wechatCheck
					.setBackgroundResource(R.drawable.checkbox_gray_normal);
			this.activity.alipayCheck
					.setBackgroundResource(R.drawable.checkbox_gray_checked);
			this.activity.wechatPayText.setTextColor(this.activity
					.getResources().getColor(R.color.black));
			this.activity.alipayPayText.setTextColor(this.activity
					.getResources().getColor(R.color.classic_blue));
		} else if (payQrResponse != null && payQrResponse.getMessage() != null) {
			Toast.makeText(this.activity.activityContext,
					payQrResponse.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void onError(Throwable th) {
		// Errors only close the dialog; the QR image and the channel selection stay as they were.
		LoadingDialog.dismissLoading(this.activity.activityContext);
	}

	@Override
	public final void onComplete() {
	}
}
