package com.renvenix.x431pro.activity.login;

import android.graphics.Bitmap;
import android.view.View;

/** Puts the serial number and its forward QR code on the registration's last page. */
final class ForwardQrCode {
	private ForwardQrCode() {
	}

	static void show(RegisterFinishActivity activity) {
		int size = activity.getResources().getDisplayMetrics().widthPixels / 4;
		Bitmap bitmap = activity.registerService.createQrBitmap(activity.serialNumber, size);
		if (bitmap == null) {
			return;
		}
		activity.qrCodeImage.setImageBitmap(bitmap);
		activity.serialView.setText(activity.serialNumber);
		activity.qrCodeLayout.setVisibility(View.VISIBLE);
	}
}
