/*
 * Finishes a launch request. Both paths first dismiss the loading dialog. A failure shows its
 * message as a toast. A success stores each returned cookie for the URL in the WebView
 * CookieManager, then opens BatuluActivity on that URL so the page loads with the session.
 */
package com.renvenix.x431pro.module.Batulu;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.renvenix.common.utils.ToastUtils;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.List;

final class BatuluSessionHandler implements BatuluApi.SessionCallback {
    final BaseActivity activity;
    final String launchUrl;

    BatuluSessionHandler(BaseActivity baseActivity, String launchUrl) {
        this.activity = baseActivity;
        this.launchUrl = launchUrl;
    }

    @Override
    public final void onFailure(String message) {
        LoadingDialog.dismissLoading(this.activity);
        ToastUtils.show(this.activity, message);
    }

    @Override
    public final void onSuccess(String url, List<String> cookies) {
        LoadingDialog.dismissLoading(this.activity);
        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        // Below API 21, CookieSyncManager must be synced for the cookies to reach the WebView
        // store; from API 21 CookieManager does this itself.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.createInstance(this.activity).sync();
        }
        // Switches activity when a launch URL was given and starts a new one when it is null or
        // empty.
        BatuluActivity.start(this.activity, url, !TextUtils.isEmpty(this.launchUrl));
    }
}
