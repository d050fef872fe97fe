/*
 * Requests an Alipay payment for an order over REST and turns the JSON reply into a UrlResponse
 * for an RxJava stream. MycarApi.createAlipayPayObservable fills the fields and wraps an instance
 * in Observable.create, so the blocking HTTP call runs on the subscribing thread each time a
 * subscriber arrives, using the OkHttpClient held by that MycarApi.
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

final class AlipayPaySubscribe implements ObservableOnSubscribe<UrlResponse> {
    final MycarApi api;
    final Map params;
    final String token;
    final String url;
    final Map headers;

    AlipayPaySubscribe(MycarApi mycarApi, String url, String token, Map params, Map headers) {
        this.api = mycarApi;
        this.url = url;
        this.token = token;
        this.params = params;
        this.headers = headers;
    }

    @Override
    public final void subscribe(ObservableEmitter<UrlResponse> em) {
        try {
            // The URI comes from MycarApi.buildRestUri with the host, the token, this Alipay path
            // and both maps.
            String requestUri = MycarApi.buildRestUri(url, token, "/rest/alipay/pay_mycar", params, headers);
            Request request = new Request.Builder().url(requestUri).build();
            Response response = api.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultString = response.body().string();
                Log.e("getAlipay---------", resultString + "-");
                JSONObject jsonObj = new JSONObject(resultString);
                if (jsonObj.has("code")) {
                    int code = jsonObj.getInt("code");
                    UrlResponse urlResponse = new UrlResponse();
                    urlResponse.setCode(code);
                    if (jsonObj.has("message")) {
                        String message = jsonObj.getString("message");
                        urlResponse.setMessage(message);
                    }
                    // Code 0 means success, and payInfo must then exist: getJSONObject throws when
                    // it is absent, and the catch below ends the stream with that JSONException.
                    // The URL stays unset when qrCode is missing.
                    if (jsonObj.getInt("code") == 0) {
                        JSONObject pay_info = jsonObj.getJSONObject("payInfo");
                        if (pay_info != null) {
                            if (pay_info.has("qrCode")) {
                                String bannerUrl = pay_info.getString("qrCode");
                                urlResponse.setUrl(bannerUrl);
                            }
                        }
                    }
                    // The response is emitted whatever the code, so callers must read getCode;
                    // only code 0 can carry a URL.
                    em.onNext(urlResponse);
                }
                // A reply with no code field returns here without emitting anything.
                return;
            }
            Log.e("getAlipay---------error", response.message() + "-");
            // For a non-2xx status the body is never read, so the response is closed before the
            // stream ends with an IOException that has no message.
            response.close();
            em.onError(new IOException());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            em.onError(e);
        }
    }
}
