/*
 * Receives splash-ad callbacks, logs each one through SplashAdManager.log and acts on four of
 * them. Dismissal and no-ad both post the same empty message to the supplied handler. An ad
 * appearing shows the activity's skip view. A click opens its URL: type 4 opens it with
 * ACTION_VIEW, type 2 opens it in ADShowActivity under the "url" extra, and other types do
 * nothing.
 */
package com.renvenix.x431pro.module.advert;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.zenmeno.adlibrary.splash.SplashADListener;
import com.zenmeno.adlibrary.utils.AdError;
import com.zenmeno.adlibrary.utils.GDTLogger;

/**
 * 开屏广告监听
 */
public final class SplashAdListener implements SplashADListener {
    final SplashAdManager adManager;
    final Handler handler;
    final int dismissMessage;
    final Activity activity;

    public SplashAdListener(SplashAdManager adManager, Handler handler, Activity activity) {
        this.adManager = adManager;
        this.handler = handler;
        // Dismissal and no-ad both send this one what value, so the handler cannot tell them
        // apart.
        dismissMessage = 1011;
        this.activity = activity;
    }

    @Override
    public void onADClicked() {
        SplashAdManager.log("onADClicked()");
    }

    @Override
    public void onADClickedByApp(String type, String url) {
        GDTLogger.i("ON initSplashActivity Clicked");
        SplashAdManager.log("initSplashActivity onADClickedByApp type=" + type + ",url=" + url);

        // An empty URL returns before the type is parsed, so a bad type goes unnoticed when there
        // is no URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The type must be a decimal integer string; anything else makes Integer.valueOf throw
        // NumberFormatException out of the callback.
        switch (Integer.valueOf(type)) {
            case 1:

                break;
            case 4:
                Uri content_url = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
                activity.startActivity(intent);
                break;
            case 2:
                intent = new Intent(activity, ADShowActivity.class);
                intent.putExtra("url", url);
                activity.startActivity(intent);
                break;
            case 3:

                break;
        }

    }

    @Override
    public void onADDismissed() {
        SplashAdManager.log("onADDismissed()");
        handler.sendEmptyMessage(dismissMessage);
    }

    @Override
    public void onADExposure() {
        SplashAdManager.log("onADExposure()");
    }

    @Override
    public void onADPresent() {
        SplashAdManager.log("onADPresent()");
        // The activity's layout must contain R.id.skip_view; otherwise findViewById returns null
        // and this call throws.
        activity.findViewById(R.id.skip_view).setVisibility(View.VISIBLE);
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        SplashAdManager.log("");
    }

    @Override
    public void onNoAD(AdError error) {
        SplashAdManager.log("");
        // With no ad, the handler gets the same message as a normal dismissal, so the splash flow
        // moves on either way.
        handler.sendEmptyMessage(dismissMessage);

    }
}
