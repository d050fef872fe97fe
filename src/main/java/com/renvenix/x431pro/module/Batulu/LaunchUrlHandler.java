/*
 * Chooses the page to open once the shop's launch address arrives and passes it to the session
 * callback; errors go through unchanged.
 */
package com.renvenix.x431pro.module.Batulu;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.util.Collections;

/** Turns the shop's launch address into the page to open: the caller's page if given, with the vehicle's VIN. */
final class LaunchUrlHandler implements BatuluApi.LaunchCallback {
    final BaseActivity activity;
    final String userId;
    final String token;
    final String vin;
    final String launchUrl;
    final BatuluApi.SessionCallback callback;

    LaunchUrlHandler(BaseActivity activity, String userId, String token, String vin, String launchUrl,
            BatuluApi.SessionCallback callback) {
        this.activity = activity;
        this.userId = userId;
        this.token = token;
        this.vin = vin;
        this.launchUrl = launchUrl;
        this.callback = callback;
    }

    @Override
    public void onResult(String result) {
        // A non-empty launchUrl from the caller wins over the server's address. For example,
        // launchUrl "" and result R give R, which is then the base for the VIN step.
        String url = TextUtils.isEmpty(launchUrl) ? result : launchUrl;
        if (!TextUtils.isEmpty(vin)) {
            url = NetworkUtils.UrlBuilder.buildUrl(false, url, "vin", vin);
        }
        // No form was submitted here, so there are no cookies and the list is empty.
        callback.onSuccess(url, Collections.<String>emptyList());
    }

    @Override
    public void onError(String message) {
        callback.onFailure(message);
    }
}
