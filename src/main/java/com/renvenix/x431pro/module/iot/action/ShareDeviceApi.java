/*
 * Issues two signed GET requests about a device serial number: whether it is a shared device, and
 * what its usage status is. Both methods take the base URL from the configuration, fall back to a
 * fixed default when the lookup throws or returns empty, and switch to a test address when
 * useTestServer is set. They append the serial and a signature as path segments, send the request
 * with a new OkHttpClient, and pass the result to a callback class bound to a Handler made on the
 * calling thread.
 */
package com.renvenix.x431pro.module.iot.action;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.framework.utils.Logger;
import com.renvenix.framework.network.http.RequestException;
import com.renvenix.golo3.utils.SignUtils;
import com.renvenix.x431pro.module.callback.ActionCallback;
import com.renvenix.x431pro.module.base.BaseDfpvAction;
import com.renvenix.x431pro.utils.date.DateUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 共享设备相关api
 */
public final class ShareDeviceApi extends BaseDfpvAction {
    /**
     * Static and false here; when true, both methods ignore the configured URL and use the fixed
     * test address.
     */
    private static boolean useTestServer = false;

    public ShareDeviceApi(Context context) {
        super(context);
    }

    /**
     * 共享设备使用状态检测
     *
     * @param sn       主机SN码
     * @param listener 检测结果回调接口
     */
    public final void getDeviceStatus(String sn, final ActionCallback listener) {
        String urlConfig = "";
        try {
            // A RequestException leaves urlConfig empty, which selects the default below.
            urlConfig = getConfigUrl("queryDeviceStatus");
        } catch (RequestException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(urlConfig)) {
            urlConfig = "https://api.example/repair/common/getDeviceStatus";
        }
        /*-----测试地址----*/
        if (useTestServer) {
            urlConfig = "http://test.example:8000/repair/common/getDeviceStatus";
        }
        String timestamp = DateUtils.getTimestamp();
        // Signs a fixed prefix joined with the serial, then signs that result with the current
        // timestamp appended.
        String sign = SignUtils.sign(SignUtils.sign("SIGN_SALT_PLACEHOLDER" + sn) + timestamp);
        // new Handler() binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, and the listener later runs there.
        final Handler mHandler = new Handler();
        // For serial ABC the URL is the base, then /ABC/, then the signature.
        final String url = new StringBuilder(urlConfig).append("/").append(sn).append("/").append(sign).toString();
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).method("GET", null).build();
        Logger.debug("shareAction", "url:" + url);
        httpClient.newCall(request).enqueue(new QueryStatusCallback(this, listener, mHandler));
    }

    /**
     * 判断是否共享设备
     *
     * @param sn       主机SN码
     * @param listener 获取返回结果接口
     */
    public final void isShareDevice(String sn, final ActionCallback listener) {
        String urlConfig = "";
        try {
            urlConfig = getConfigUrl("isShareDevice");
        } catch (RequestException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(urlConfig)) {
            urlConfig = "https://api.example/repair/common/isShareDevice";
        }
        /*-----测试地址----*/
        if (useTestServer) {
            urlConfig = "http://test.example:8000/repair/common/isShareDevice";
        }
        String timestamp = DateUtils.getTimestamp();
        String sign = SignUtils.sign(SignUtils.sign("SIGN_SALT_PLACEHOLDER" + sn) + timestamp);
        final Handler mHandler = new Handler();
        final String url = new StringBuilder(urlConfig).append("/").append(sn).append("/").append(sign).toString();
        OkHttpClient httpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).method("GET", null).build();
        Logger.debug("shareAction", "url:" + url);
        httpClient.newCall(request).enqueue(new IsShareCallback(this, listener, mHandler));
    }
}
