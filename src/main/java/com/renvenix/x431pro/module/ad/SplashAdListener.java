/*
 * Reacts to splash-ad events from the ad library. Most callbacks only log their own name, and
 * showing an ad reveals the skip view. Both dismissal and a failed ad load send the same message
 * code to the supplied handler, so the caller moves on either way.
 */
package com.renvenix.x431pro.module.ad;

import android.app.Activity;
import android.os.Handler;

import com.renvenix.x431.diag.R;
import com.zenmeno.adlibrary.splash.SplashADListener;
import com.zenmeno.adlibrary.utils.AdError;

final class SplashAdListener implements SplashADListener {
    final Activity activity;
    final Handler handler;
    final int message;

    SplashAdListener(Handler handler, Activity activity) {
        this.handler = handler;
        // The message code is fixed at 1011, and the receiving handler must handle this value for
        // the splash to end.
        this.message = 1011;
        this.activity = activity;
    }

    @Override // com.zenmeno.adlibrary.splash.SplashADListener
    public final void onADClicked() {
        AdLogger.log("onADClicked()");
    }

    @Override // com.zenmeno.adlibrary.splash.SplashADListener
    public final void onADClickedByApp(String adId, String adUrl) {
    }

    @Override // com.zenmeno.adlibrary.splash.SplashADListener
    public final void onADDismissed() {
        AdLogger.log("onADDismissed()");
        this.handler.sendEmptyMessage(this.message);
    }

    @Override // com.zenmeno.adlibrary.splash.SplashADListener
    public final void onADExposure() {
        AdLogger.log("onADExposure()");
    }

    @Override // com.zenmeno.adlibrary.splash.SplashADListener
    public final void onADPresent() {
        AdLogger.log("onADPresent()");
        // 0 is View.VISIBLE, so the skip view is made visible only once an ad is present.
        this.activity.findViewById(R.id.skip_view).setVisibility(0);
    }

    @Override // com.zenmeno.adlibrary.splash.SplashADListener
    public final void onADTick(long tickMillis) {
        AdLogger.log("onADTick()");
    }

    @Override // com.zenmeno.adlibrary.splash.SplashADListener
    public final void onNoAD(AdError adError) {
        AdLogger.log("onNoAD()");
        this.handler.sendEmptyMessage(this.message);
    }
}
