/*
 * Shares web pages to WeChat through the open SDK. The app id is read from resources when the
 * class loads, and the singleton constructor creates and registers the API with it. shareWebpage
 * builds a message with a title, a description and a 150 by 150 PNG thumbnail made from the
 * launcher icon. It sends the message to a chat session with a time-based transaction id. If
 * WeChat is not installed, it only shows a toast.
 */
package com.renvenix.x431pro.activity.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享帮助类
 */
public class WeChatShareHelper {

	/**
	 * Read in a static initializer, so the application context must be available when the class is
	 * first used.
	 */
	public static final String appId = GDApplication.getContext().getString(R.string.wechat_app_id);
	private static WeChatShareHelper instance = null;

	private IWXAPI api;

	private WeChatShareHelper() {
		api = WXAPIFactory.createWXAPI(GDApplication.getContext(), appId);
		api.registerApp(appId);
	}

	public static WeChatShareHelper getInstance() {
		if (instance == null) {
			synchronized (WeChatShareHelper.class) {
				if (null == instance) {
					instance = new WeChatShareHelper();
				}
			}
		}
		return instance;
	}

	public final void shareWebpage(String url, String title, String description) {
		// Without WeChat installed, nothing is sent.
		if (api.isWXAppInstalled()) {
			WXWebpageObject webPage = new WXWebpageObject();
			webPage.webpageUrl = url;

			WXMediaMessage message = new WXMediaMessage(webPage);
			message.title = title;
			message.description = description;
			Bitmap bmp = BitmapFactory.decodeResource(
					GDApplication.getContext().getResources(),
					com.zenmeno.core.R.drawable.ic_launcher);
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			// The full-size icon is recycled once the scaled copy exists.
			bmp.recycle();
			message.thumbData = bitmapToBytes(thumbBmp);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction id is the type prefix followed by the current time in milliseconds.
			req.transaction = createTransaction("webpage");
			req.message = message;
			// WXSceneSession sends the page to a chat session.
			req.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req);
		} else {
			Toast.makeText(GDApplication.getContext(),
					R.string.please_install_wx,
					Toast.LENGTH_SHORT).show();
		}
	}

	private static String createTransaction(String type) {
		return type + System.currentTimeMillis();
	}

	private static byte[] bitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 is ignored.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		// The input bitmap is recycled, so callers must not use it after this call.
		bitmap.recycle();
		byte[] bytes = stream.toByteArray();
		try {
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
