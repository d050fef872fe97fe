/*
 * A lazily created singleton that shows a QR code dialog for a link. An empty link, or any
 * exception while building the bitmap, puts the dialog in its failed state. In every case the
 * dialog is shown. The last bitmap it built is kept in a field.
 */
package com.renvenix.x431pro.activity.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.renvenix.framework.utils.Logger;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.widget.dialog.ShareQrDialog;

/**
 * 展示二维码对话框
 */
public class ShareLinkDialog {
	private static ShareLinkDialog instance = null;
	private Bitmap qrBitmap;

	/**
	 * Double-checked locking builds the instance once, on first call.
	 */
	public static ShareLinkDialog getInstance() {
        if (null == instance) {
            synchronized (ShareLinkDialog.class) {
                if (null == instance) {
                	instance = new ShareLinkDialog();
                }
            }
        }
		
		return instance;
	}
	
	public final void showQrCode(String link, Activity activity) {
		ShareQrDialog dialog = new ShareQrDialog(activity);
		Logger.log("wxt", "url:" + link);
		// A null or empty link shows the dialog in its failed state with no QR image.
		if (TextUtils.isEmpty(link)) {
			dialog.setGenerateResult(false);
		} else {
			dialog.setGenerateResult(true);
			try {
				// The QR code is a 300 by 300 bitmap, and it replaces whatever bitmap an earlier
				// call stored.
				qrBitmap = AppUtils.createQrCodeBitmap(link, 300, 300);
				dialog.setQrCodeBackground(new BitmapDrawable(activity.getResources(), qrBitmap));
			} catch (Exception e) {
				e.printStackTrace();
				dialog.setGenerateResult(false);
			}
		}
		dialog.show();
	}
}
