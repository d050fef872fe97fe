/*
 * Opens the web service for a vehicle once the user is logged in. launchForVin checks login and
 * shows a loading dialog, then fetchSession reads user_id and token from preferences.
 * requestLaunchUrl then sends a signed GET through OkHttp, and LaunchUrlHandler handles the reply.
 * Replies arrive asynchronously through LaunchCallback and SessionCallback, and
 * BatuluSessionHandler is the SessionCallback that finishes a launch. submitFaultReport posts a
 * signed form instead, and isEnabled decides whether the feature is offered at all.
 */
package com.renvenix.x431pro.module.Batulu;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.gmap.map.util.LanguageUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.account.AppConfig;
import com.renvenix.x431pro.account.PermissionChecker;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.renvenix.x431pro.utils.SignUtils;
import com.renvenix.x431pro.utils.vehicle.DiagnoseManager;
import com.renvenix.x431pro.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class BatuluApi {
    /**
     * Returns everything after the first "action=" in url, or "" for a null or empty URL or one
     * without the marker; for "h?action=get&x=1" the result is "get&x=1", because later parameters
     * are not cut off.
     */
    private static String extractAction(String url) {
        String action;
        if (!TextUtils.isEmpty(url)) {
            String[] parts = url.split("action=");
            action = (parts == null || parts.length < 2) ? "" : parts[1];
        } else {
            action = "";
        }
        return action;
    }

    public interface LaunchCallback {
        void onResult(String result);

        void onError(String message);
    }

    public interface SessionCallback {
        void onFailure(String message);

        void onSuccess(String url, List<String> cookies);
    }

    /**
     * Uses the VIN of the vehicle currently held by DiagnoseManager, or "" when no vehicle info is
     * set.
     */
    public static void launch(BaseActivity baseActivity, String launchUrl) {
        launchForVin(baseActivity, getCurrentVin(), launchUrl);
    }

    public static void launchForVin(BaseActivity baseActivity, String vin, String launchUrl) {
        if (PermissionChecker.checkLogin(baseActivity, 3)) {
            LoadingDialog.showLoadingMessage(baseActivity, baseActivity.getString(R.string.common_loading_tips));
            // The loading dialog shown above is dismissed by BatuluSessionHandler on both its
            // success and failure paths.
            fetchSession(baseActivity, vin, launchUrl, new BatuluSessionHandler(baseActivity, launchUrl));
        }
    }

    /**
     * Returns without invoking sessionCallback when the stored user id or token is empty, so no
     * request is made.
     */
    private static void fetchSession(BaseActivity baseActivity, String vin, String launchUrl, SessionCallback sessionCallback) {
        String userId = PreferenceHelper.getInstance(baseActivity).getString("user_id");
        String token = PreferenceHelper.getInstance(baseActivity).getString("token");
        if (baseActivity == null || TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            return;
        }
        requestLaunchUrl(baseActivity, userId, token, new LaunchUrlHandler(baseActivity, userId, token, vin, launchUrl, sessionCallback));
    }

    private static void requestLaunchUrl(BaseActivity baseActivity, String userId, String token, LaunchCallback launchCallback) {
        // When offline, the error is reported synchronously through launchCallback and no request
        // is sent.
        if (!NetworkUtils.isNetworkAvailable((Context) baseActivity)) {
            launchCallback.onError(baseActivity.getString(R.string.common_network_unavailable));
            return;
        }
        String url = NetworkUtils.ConfigStore.getUrl(AppConfig.ApiUrls.BATULU_URL);
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("app_id", "YOUR_APP_ID");
        hashMap.put("action", extractAction(url));
        hashMap.put("user_id", userId);
        hashMap.put("", "5.3.0");
        // The signature is computed over the entries put so far, and only then added, so it does
        // not sign itself.
        hashMap.put("sign", SignUtils.sign(token, hashMap));
        // HashMap iteration order is unspecified, so the order of query parameters in the final
        // URL is not fixed.
        for (Map.Entry<String, String> entry : hashMap.entrySet()) {
            url = NetworkUtils.UrlBuilder.buildUrl(false, url, entry.getKey(), entry.getValue());
        }
        // enqueue runs the call on an OkHttp background thread, and the response handler receives
        // the activity and callback to report back.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new LaunchUrlResponseHandler(baseActivity, launchCallback));
    }

    static void submitFaultReport(BaseActivity baseActivity, String userId, String token, String mobilePhone, String extraInfo,
            String faultCode, String provinceName, String cityName, String countyName, SessionCallback sessionCallback) {
        if (!NetworkUtils.isNetworkAvailable((Context) baseActivity)) {
            sessionCallback.onFailure(baseActivity.getString(R.string.common_network_unavailable));
            return;
        }
        String url = NetworkUtils.ConfigStore.buildUrl(false, new String[]{});
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("mobilePhone", mobilePhone);
        map.put("provinceName", provinceName);
        map.put("cityName", cityName);
        map.put("countyName", countyName);
        // townName and address stay in the map handed to SignUtils.sign, but the loop below leaves
        // them out of the form body because they are null.
        map.put("townName", null);
        map.put("address", null);
        map.put("", extraInfo);
        map.put("faultCode", faultCode);
        map.put("sign", SignUtils.sign(token, map));
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Only non-null values go into the form body
            if (entry.getValue() != null) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }
            new StringBuilder().append(entry.getKey()).append("=").append(entry.getValue());
        }
        // The form is POSTed asynchronously and SubmitResponseHandler reports the outcome to
        // sessionCallback.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(formBuilder.build()).build()).enqueue(new SubmitResponseHandler(baseActivity, sessionCallback));
    }

    /**
     * True only when the "batulu" config value parses as true, the current language is supported
     * and online services are enabled; any exception thrown during these checks yields false.
     */
    public static boolean isEnabled() {
        boolean enabled = false;
        try {
            if (Boolean.parseBoolean(NetworkUtils.getConfigValue(GDApplication.getAppContext(), "batulu")) && LanguageUtils.isSupportedLanguage() && AppUtils.isOnlineServiceEnabled(GDApplication.getAppContext())) {
                enabled = true;
            }
        } catch (Exception ignored) {
        }
        return enabled;
    }

    private static String getCurrentVin() {
        return DiagnoseManager.getInstance().getVehicleInfo() == null ? "" : DiagnoseManager.getInstance().getVehicleInfo().getVin();
    }
}
