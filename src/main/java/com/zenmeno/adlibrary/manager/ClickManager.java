/*
 * Makes an ad view clickable: on a click it reports a click event for the position id over HTTP
 * and, when the click type is "01", opens the click URL in a browser activity right away. The
 * splash, interstitial and banner listeners hear of the click only after the report succeeds, with
 * "01" giving onADClicked and any other type onADClickedByApp; the native express listener always
 * gets onADClicked. For splash ads a one-second countdown runs on a skip label. The countdown's
 * end, a skip tap and a reported click each send message 0 to a main-looper handler that calls
 * onADDismissed.
 */
package com.zenmeno.adlibrary.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.zenmeno.adlibrary.banner.AbstractBannerADListener;
import com.zenmeno.adlibrary.interstitial.AbstractInterstitialADListener;
import com.zenmeno.adlibrary.nativ.NativeExpressADListener;
import com.zenmeno.adlibrary.nativ.NativeExpressADView;
import com.zenmeno.adlibrary.net.HttpUtils;
import com.zenmeno.adlibrary.port.IHttpFinishedListener;
import com.zenmeno.adlibrary.splash.SplashADListener;
import com.zenmeno.adlibrary.utils.GDTLogger;
import com.zenmeno.adlibrary.utils.StringUtil;
import com.zenmeno.adlibrary.utils.UrlUtils;
import com.zenmeno.adlibrary.utils.Utils;

public class ClickManager implements View.OnClickListener{
    View view;
    private String posId;
    /**
     * Click type, "01" by default and changed through setTypeParam. "01" opens clickUrl in a
     * browser and fires onADClicked; any other value skips the browser and is passed on to
     * onADClickedByApp.
     */
    String clickType="01";
    String clickUrl;
    private Context context = null;
    AbstractInterstitialADListener interstitialListener;
    AbstractBannerADListener bannerListener;
    SplashADListener splashListener;
    NativeExpressADListener nativeExpressListener;

    TextView skipView;
    /**
     * Seconds still to show on the skip label; the countdown ends when this falls below zero.
     */
    int countdownSeconds;
    /**
     * Each run shows the current value, decrements it and reschedules itself a second later. With
     * fetchDelay 3000 the label reads 3s, 2s, 1s and 0s at one-second steps, and the fifth run,
     * about five seconds in, finds -1 and sends message 0.
     */
    Runnable countdownTask=new Runnable() {
        @Override
        public void run() {
            if(countdownSeconds>=0){
                skipView.setText(countdownSeconds+"s");
                countdownSeconds--;
                handler.postDelayed(this,1000);
            }else{
                handler.sendEmptyMessage(0);
            }
        }
    };
    /**
     * Bound to the main looper, so dismissal runs on the UI thread whichever thread sends the
     * message. Clearing all callbacks after onADDismissed removes the pending countdown run, so
     * the countdown stops.
     */
    Handler handler=new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==0){
                if(splashListener!=null){
                    splashListener.onADDismissed();
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    };
    /**
     * Registers itself as the view's click listener, replacing any listener set before; the view
     * must not be null.
     */
    public ClickManager(Context context , View view ,String posId, String clickUrl){
        this.context = context;
        this.view=view;
        this.posId=posId;
        this.clickUrl=clickUrl;
        this.view.setOnClickListener(this);
    }
    /**
     * Same setup as the other constructor, plus the splash listener that receives dismissal and
     * click callbacks.
     */
    public ClickManager(Context context ,SplashADListener splashListener , View view ,String posId, String clickUrl){
        this.context = context;
        this.splashListener=splashListener;
        this.view=view;
        this.posId=posId;
        this.clickUrl=clickUrl;
        this.view.setOnClickListener(this);
    }
    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. An empty URL
     * does nothing; a missing handler activity is logged and rethrown, so callers must catch
     * ActivityNotFoundException.
     */
    public void goWeb(String url){
        if(Utils.isStringEmpty(url))
            return;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW,uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            throw new ActivityNotFoundException(e.getMessage());
        }
    }
    @Override
    public void onClick(View view) {
        // With no click URL nothing is reported or opened; only a log line is written.
        if(!StringUtil.isEmpty(clickUrl)){
            GDTLogger.e(clickUrl);
            HttpUtils httpUtils=new HttpUtils(context);
            httpUtils.setUrl(UrlUtils.setClickevent(posId));
            httpUtils.setMothed("GET");
            // Listeners are notified only when the click report succeeds; on error only a log line
            // is written.
            httpUtils.setListener(new IHttpFinishedListener() {
                @Override
                public void onError(String error, int code) {
                    GDTLogger.e("clickevent==="+error+code);
                }

                @Override
                public void onSuccess(Object object) {
                    GDTLogger.e("clickevent==="+object);
                    if(splashListener!=null){
                        // A reported click also dismisses a splash ad through the handler.
                        handler.sendEmptyMessage(0);
                        if(clickType.equals("01")){
                            splashListener.onADClicked();
                        } else{
                            splashListener.onADClickedByApp(clickType,clickUrl);
                        }
                    }
                    if(interstitialListener!=null){
                        if(clickType.equals("01")){
                            interstitialListener.onADClicked();
                        }else{
                            interstitialListener.onADClickedByApp(clickType,clickUrl);
                        }
                    }
                    if(bannerListener!=null){
                        if(clickType.equals("01")){
                            bannerListener.onADClicked();
                        }else{
                            bannerListener.onADClickedByApp(clickType,clickUrl);
                        }
                    }
                    if(nativeExpressListener!=null){
                        // The clicked view must be a NativeExpressADView whenever this listener is
                        // set, or the cast throws.
                        nativeExpressListener.onADClicked((NativeExpressADView) ClickManager.this.view);
                    }
                }
            });
            httpUtils.start();
            // The browser opens right after the request starts, without waiting for its outcome.
            if(clickType.equals("01")){
                try {
                    goWeb(clickUrl);
                } catch (ActivityNotFoundException e) {
                    GDTLogger.e("goWeb==="+e.getMessage());
                }
            }
        }else{
            GDTLogger.e("无连接");
        }
    }

    public void setAbstractBannerADListener(AbstractBannerADListener bannerListener) {
        this.bannerListener=bannerListener;
    }

    public void setAbstractInterstitialADListener(AbstractInterstitialADListener abstractInterstitialADListener) {
        this.interstitialListener=abstractInterstitialADListener;
    }

    public void setNativeExpressADListener(NativeExpressADListener nativeExpressADListener) {
        this.nativeExpressListener=nativeExpressADListener;
    }

    /**
     * fetchDelay is in milliseconds and is cut to whole seconds, so 2500 gives 2. A value of zero
     * or less starts no countdown, but a tap on the skip view still dismisses the ad.
     */
    public void setSkipView(TextView skipView, int fetchDelay) {
        if(fetchDelay>0){
            this.skipView=skipView;
            this.countdownSeconds=fetchDelay/1000;
            handler.postDelayed(countdownTask,1000);
        }
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handler.sendEmptyMessage(0);
            }
        });

    }

    public void setTypeParam(String typeParam) {
        clickType=typeParam;
    }
}
