package com.renvenix.x431pro.module.advert;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeno.adlibrary.splash.SplashAD;
import com.zenmeno.adlibrary.utils.LUAsdk;

/** Shows the splash advert of the ad service in a container; the handler gets 1011 when it is over. */
public final class SplashAdManager {
    static final String APP_ID = "x431pro";
    static final String SPLASH_POS_ID = "splash";

    public SplashAD showSplash(Activity activity, ViewGroup container, View skipView, Handler handler) {
        if (LUAsdk.sAppid == null) {
            LUAsdk.init(APP_ID, System.getProperty("server.base"));
        }
        return new SplashAD(activity, container, skipView, SPLASH_POS_ID, new SplashAdListener(this, handler, activity), 0);
    }

    static void log(String msg) {
        Log.d("SplashAd", msg);
    }
}
