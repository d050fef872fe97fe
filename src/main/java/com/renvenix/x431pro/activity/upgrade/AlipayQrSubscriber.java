/*
 * Receives the QR-link response for PayOrderActivity and updates its payment widgets. On code 0 it
 * highlights the WeChat option; otherwise it shows the server message if there is one. Both onNext
 * and onError dismiss the loading dialog first, so the spinner started before the request closes
 * whatever the result.
 */
package com.renvenix.x431pro.activity.upgrade;

import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.upgrade.model.UrlResponse;
import com.renvenix.x431pro.utils.qrcode.QrCodeEncoder;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class AlipayQrSubscriber
        implements Observer {  AlipayQrSubscriber(PayOrderActivity activity) { this.activity = activity; }

      final PayOrderActivity activity;

      public final void onSubscribe(Disposable disposable) {
 }


      public final void onNext(Object data) {
        UrlResponse response = (UrlResponse)data;
        LoadingDialog.dismissLoading(this.activity.activityContext);
        // A null response, or a non-zero code with no message, changes nothing beyond closing the
        // dialog.
        if ((response != null) && (response.getCode() == 0)) {
            // The url is drawn as a 500x500 QR code, and the WeChat option is marked checked in
            // blue while Alipay is unchecked in black.
            this.activity.qrCode.setImageBitmap(QrCodeEncoder.createQrBitmap(500, 500, response.getUrl()));
            this.activity.wechatCheck.setBackgroundResource(R.drawable.adas1_checked);
            this.activity.alipayCheck.setBackgroundResource(R.drawable.adas1_nocheck);
            this.activity.wechatPayText.setTextColor(this.activity.getResources().getColor(R.color.classic_blue));
            this.activity.alipayText.setTextColor(this.activity.getResources().getColor(R.color.black));
        } else if ((response != null) && (response.getMessage() != null)) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.activity.activityContext, response.getMessage(), 0).show();
        }
      }


      public final void onError(Throwable e) {
        LoadingDialog.dismissLoading(this.activity.activityContext);
      }


      public final void onComplete() {
      }
}
