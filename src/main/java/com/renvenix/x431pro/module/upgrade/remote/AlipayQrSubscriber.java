/*
 * Builds a signed query for the shop's pay_mycar endpoint and fetches it synchronously with the
 * owning client's OkHttp instance. It then turns the JSON reply into a UrlResponse. MycarApiClient
 * creates one instance per Observable, passing the base url, the stored token and two parameter
 * maps, and each subscription repeats the request.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import android.util.Log;

import com.renvenix.x431pro.module.upgrade.model.UrlResponse;

import java.io.IOException;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;


import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Runs one blocking request per subscription and emits at most one UrlResponse. It never calls
 * onComplete.
 */
final class AlipayQrSubscriber implements ObservableOnSubscribe<UrlResponse> {
   final Map params;
   final Map paramsAlt;
   final String token;
   final MycarApiClient owner;
   final String url;

   AlipayQrSubscriber(MycarApiClient owner, String url, String token, Map params, Map paramsAlt) {
      this.owner = owner;
      this.url = url;
      this.token = token;
      this.params = params;
      this.paramsAlt = paramsAlt;
   }

   @Override
   public final void subscribe(ObservableEmitter<UrlResponse> emitter) {
      try {
         // Every entry of params goes into the query, but only paramsAlt and the token feed the
         // sign. A key present only in params is therefore sent but not signed.
         String requestUrl = MycarApiClient.buildSignedUrl(this.url, this.token, "/rest/alipay/pay_mycar", this.params, this.paramsAlt);
         Request request = new Request.Builder().url(requestUrl).build();
         Response response = this.owner.okHttpClient.newCall(request).execute();
         if (response.isSuccessful()) {
            String body = response.body().string();
            Log.e("getAlipay---------", body + "-");
            JSONObject result = new JSONObject(body);
            if (result.has("code")) {
               UrlResponse payQrResponse = new UrlResponse();
               payQrResponse.setCode(result.getInt("code"));
               if (result.has("message")) {
                  payQrResponse.setMessage(result.getString("message"));
               }
               // A zero code must carry a payInfo object, because getJSONObject throws when it is
               // absent and the subscription then ends in onError; the qrCode text becomes the
               // url. Any other code emits only the code and message.
               if (result.getInt("code") == 0) {
                  JSONObject payInfo = result.getJSONObject("payInfo");
                  if (payInfo != null && payInfo.has("qrCode")) {
                     payQrResponse.setUrl(payInfo.getString("qrCode"));
                  }
               }
               emitter.onNext(payQrResponse);
            }
            // A successful reply without a code emits nothing and signals neither an error nor
            // completion.
            return;
         }
         Log.e("getAlipay---------error", response.message() + "-");
         response.close();
         emitter.onError(new IOException());
      } catch (Exception e) {
         e.printStackTrace();
         emitter.onError(e);
      }
   }
}
