/*
 * Requests one splash ad as soon as it is constructed, then shows it inside the caller's
 * container. The constructor checks its inputs and sends a GET request. The success callback
 * stores the image, view id, click URL and URL type in fields, then posts message 0 to the
 * handler. The handler adds a full-size ImageView, loads the image into it, reports presentation
 * and exposure, and passes click and skip handling to ClickManager. Every failure path ends in
 * notifyNoAD.
 */
package com.zenmeno.adlibrary.splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeno.adlibrary.manager.ClickManager;
import com.zenmeno.adlibrary.manager.ImageManager;
import com.zenmeno.adlibrary.net.HttpUtils;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.port.ImageLoaderListener;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.LUAsdk;
import com.zenmeno.adlibrary.utils.StringUtil;
import com.zenmeno.adlibrary.utils.UrlUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashAD{  
	ViewGroup container;
	View skipView;
	//开屏广告参数
	int displayDuration = 5000;
	/**
	 * Filled from the first adinfos entry by the fetch callback and read later by the handler.
	 */
	String imageUrl;
	String viewId;
	String clickUrl;
	String urlType;
	// 0 = portrait, 1 = landscape
	int orientation = 0;
	SplashADListener listener;
	Activity activity;

	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs
	 * SplashAD, so the view work below runs on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			switch (msg.what) {
			case 0:
				GDTLogger.e("==============");
				final ImageView imageView = new ImageView(activity);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				container.addView(imageView);
				synchronized (imageView) {
					ImageManager imageManager = new ImageManager(activity);
					imageManager.setImageLoaderListener(new ImageLoaderListener() {

						@Override
						public void onSuccess(View view, Bitmap bitmap, String url) {
							
							// onADPresent fires before the bitmap is set and before the exposure
							// request is sent.
							if(listener!=null) {
								listener.onADPresent();
							}
							imageView.setImageBitmap(bitmap);	
							
							
							/**
							 * 我取得曝光接口地址
							 */
							HttpUtils http2 =new HttpUtils(activity);
							// The exposure URL is built from the stored viewId. onADExposure is
							// called only when this request succeeds; a failure is just logged and
							// does not trigger onNoAD.
							String displayevent =UrlUtils.setDisplayevent(viewId);  
							http2.setUrl(displayevent);
							http2.setMothed("GET");
							http2.setListener(new IHttpFinishedListener() {
								
								@Override
								public void onSuccess(Object response) {
									GDTLogger.e("displayevent1111111"+response);
									if(listener!=null) {
										listener.onADExposure();
									}
								}
								
								@Override
								public void onError(String msg, int statusCode) {
									GDTLogger.e("displayevent2222222"+msg+statusCode);
								}
							});
							http2.start();
							
							// ClickManager gets the listener, the image view and the ad fields.
							// The skip view is cast to TextView, so any other view type throws
							// here.
							ClickManager clickManager = new ClickManager(activity,listener,imageView,viewId,clickUrl);
							clickManager.setTypeParam(urlType);
							if(skipView != null) {
								clickManager.setSkipView((TextView)skipView,displayDuration);
							}
						}

						@Override
						public void Loading(View view, String url) {
							Log.e("Response Loading:", url);
						}

						@Override
						public void onError(View view, String url, String msg) {
							// The ImageView has already been added to the container at this point;
							// only the listener is told that there is no ad.
							if(listener!=null) {
								notifyNoAD(listener);
							}
							Log.e("Response onError:", msg+":"+url);
						}
					});
					imageManager.request(imageUrl, imageView);
				}
				break;
			}
		}
	};
	
	/**
	 * A fetchDelay of 0 keeps the default display duration.
	 */
	public SplashAD(Activity activity, ViewGroup container, String posID, SplashADListener adListener) {
		this(activity, container, posID, adListener, 0);
	}
	
	public SplashAD(Activity activity, ViewGroup container, String posID, SplashADListener adListener,
			int fetchDelay) {
		this(activity, container, null, posID, null, adListener, fetchDelay);
	}

	public SplashAD(Activity activity, ViewGroup container, View skipView, String posID,
			SplashADListener adListener, int fetchDelay) {
		this(activity, container, skipView, posID, null, adListener, fetchDelay);
	}

	@SuppressLint("MissingPermission")
	public SplashAD(final Activity context, ViewGroup container, final View skipView, String posID, String token,
			final SplashADListener adListener, int fetchDelay) {
		this.container = container;
		this.skipView = skipView;
		this.listener = adListener;
		this.activity = context;
		if (fetchDelay != 0) {
			displayDuration = fetchDelay;
		}
		// Landscape maps to 1 and portrait to 0; any other configuration value leaves the field at
		// its default of 0.
		int orientation = context.getResources().getConfiguration().orientation;
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.orientation = 1;
		} else if(orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.orientation = 0;
		}
		
		// The fields are assigned before this check, but on failure no request is sent and the
		// listener gets onNoAD.
		if (StringUtil.isEmpty(posID) || container == null || context == null
				|| StringUtil.isEmpty(LUAsdk.sAppid)) {
			notifyNoAD(adListener);
			Log.e("error::", String.format(
					"SplashAD Constructor params error, appid=%s,posId=%s,context=%s", LUAsdk.sAppid, posID, context));
			return;
		}
		
		final HttpUtils http =new HttpUtils(context);
		String url =UrlUtils.getSplash(context, posID, token);
		http.setUrl(url);
		http.setMothed("GET");
		http.setTimeout(3000);
		http.setListener(new IHttpFinishedListener() {
			
			@Override
			public void onSuccess(Object response) {
				try {
					GDTLogger.e("onSuccess===" + response);
					JSONObject data = new JSONObject(response.toString());
					String code = data.getString("code");
					JSONObject json;
					// Only the code string "0000" is accepted; any other code reports no ad.
					if ("0000".equals(code)) {
						json = data.getJSONObject("data");
						JSONArray arrayData = json.getJSONArray("adinfos");
						if(arrayData.length()>0) {
							JSONObject info = arrayData.getJSONObject(0);
							// In portrait imageUrl is used. In landscape a non-empty horImageUrl
							// wins, and an empty one falls back to imageUrl. A missing key makes
							// getString throw, which the catch below turns into onNoAD.
							if(0 == SplashAD.this.orientation) {
								imageUrl = info.getString("imageUrl");
							} else {
								if(!info.getString("horImageUrl").isEmpty()){
									imageUrl = info.getString("horImageUrl");
								}else{
									imageUrl = info.getString("imageUrl");
								}
							}
							viewId = info.getString("viewId");
							clickUrl = info.getString("clickUrl");
							urlType = info.getString("urlType");

							// An empty image URL reports no ad instead of posting to the handler.
							if(!StringUtil.isEmpty(imageUrl)){
								handler.sendEmptyMessage(0);
							}else{
								Integer.parseInt(code);
								notifyNoAD(adListener);
							}
						} else {
							Integer.parseInt(code);
							notifyNoAD(adListener);
						}
					} else {
						Integer.parseInt(code);
						notifyNoAD(adListener);
					}
				} catch (Exception e) {
					e.printStackTrace();
					notifyNoAD(adListener);
				}
			}
			
			@Override
			public void onError(String msg, int statusCode) {
				notifyNoAD(adListener);
				GDTLogger.e("onError===" + msg + statusCode);
			}
		});
		http.start();
	}

	/**
	 * Does nothing for a null listener; otherwise sends onNoAD with a new AdError built with no
	 * arguments.
	 */
	static void notifyNoAD(SplashADListener listener) {
		if (listener != null) {
			listener.onNoAD(new  AdError());
		}
	}

}
