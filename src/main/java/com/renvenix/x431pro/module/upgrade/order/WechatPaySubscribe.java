/*
 * Requests a WeChat payment for an order over REST and turns the JSON reply into a UrlResponse for
 * an RxJava stream. MycarApi.createWechatPayObservable builds it with the host URL, the saved
 * token and the order maps. The blocking call runs on the subscribing thread through that
 * MycarApi's OkHttpClient, once per subscription.
 */
package com.renvenix.x431pro.module.upgrade.order;

import android.util.Log;

import com.renvenix.x431pro.module.upgrade.model.UrlResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.Map;


import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

final class WechatPaySubscribe implements ObservableOnSubscribe<UrlResponse> {
    final MycarApi api;
    final Map params;
    final String token;
    final String url;
    final Map headers;

    WechatPaySubscribe(MycarApi mycarApi, String url, String token, Map params, Map headers) {
        this.api = mycarApi;
        this.url = url;
        this.token = token;
        this.params = params;
        this.headers = headers;
    }

    @Override
    public final void subscribe(ObservableEmitter<UrlResponse> em) {
        try {
            String requestUri = MycarApi.buildRestUri(url, token, "/rest/weixin/pay_mycar", params, headers);
            Request request = new Request.Builder().url(requestUri).build();
            Response response = api.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultString = response.body().string();
                Log.e("getWechat-------", resultString + "-");
                JSONObject jsonObj = new JSONObject(resultString);
                if (jsonObj.has("code")) {
                    int code = jsonObj.getInt("code");
                    UrlResponse urlResponse = new UrlResponse();
                    urlResponse.setCode(code);
                    if (jsonObj.has("message")) {
                        String message = jsonObj.getString("message");
                        urlResponse.setMessage(message);
                    }
                    // Unlike the Alipay reply, resultData is checked before it is read, so a code
                    // 0 reply without it still emits a response with no URL instead of failing.
                    if (jsonObj.getInt("code") == 0 && jsonObj.has("resultData")) {
                        JSONObject pay_info = jsonObj.getJSONObject("resultData");
                        if (pay_info != null) {
                            if (pay_info.has("codeUrl")) {
                                String bannerUrl = pay_info.getString("codeUrl");
                                urlResponse.setUrl(bannerUrl);
                            }
                        }
                    }
                    // The response is emitted whatever the code, so callers must read getCode;
                    // only code 0 with resultData.codeUrl sets the URL.
                    em.onNext(urlResponse);
                }
                // A reply with no code field returns here without emitting anything.
                return;
            }
            Log.e("getWechat-------error", response.message() + "-");
            response.close();
            // For a non-2xx status the body is never read, so the response is closed before the
            // stream ends with an IOException that has no message.
            em.onError(new IOException());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            em.onError(e);
        }
    }
}
