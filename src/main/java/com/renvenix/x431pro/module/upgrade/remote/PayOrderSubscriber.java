/*
 * Runs one WeChat pay request for an order when an RxJava Observable built on it is subscribed. It
 * signs the URL through MycarApiClient.buildSignedUrl, runs the owner's OkHttp client
 * synchronously on the subscribing thread, and maps the JSON reply into a UrlResponse. The emitter
 * gets at most one onNext or one onError. onComplete is never called, and a reply without a code
 * key emits nothing.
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

/** Asks the shop for the WeChat pay code of an order. */
final class PayOrderSubscriber implements ObservableOnSubscribe<UrlResponse> {
   /**
    * Both maps and the token are passed unchanged to buildSignedUrl; nothing here reads their
    * contents.
    */
   final Map params;
   final Map paramsAlt;
   final String token;
   /**
    * Supplies the okHttpClient that runs the call.
    */
   final MycarApiClient owner;
   final String url;

   PayOrderSubscriber(MycarApiClient owner, String url, String token, Map params, Map paramsAlt) {
      this.owner = owner;
      this.url = url;
      this.token = token;
      this.params = params;
      this.paramsAlt = paramsAlt;
   }

   @Override
   public final void subscribe(ObservableEmitter<UrlResponse> emitter) {
      try {
         // The fixed pay path is joined to the base url and signed by the owner's static helper;
         // anything it throws is caught below and sent to onError.
         String requestUrl = MycarApiClient.buildSignedUrl(this.url, this.token, "/rest/wechat/pay_mycar", this.params, this.paramsAlt);
         Request request = new Request.Builder().url(requestUrl).build();
         // execute() blocks the subscribing thread until the reply arrives. On Android's main
         // thread the platform rejects network I/O, and that exception goes to onError through the
         // catch.
         Response response = this.owner.okHttpClient.newCall(request).execute();
         if (response.isSuccessful()) {
            String body = response.body().string();
            Log.e("getWechatPay---------", body + "-");
            JSONObject result = new JSONObject(body);
            // Without a code key nothing is emitted, and the method returns without onNext,
            // onError or onComplete.
            if (result.has("code")) {
               UrlResponse payQrResponse = new UrlResponse();
               payQrResponse.setCode(result.getInt("code"));
               if (result.has("message")) {
                  payQrResponse.setMessage(result.getString("message"));
               }
               // The url is filled only when code is 0 and payInfo has qrCode. For any other code
               // the subscriber gets just code and message. If payInfo is missing, getJSONObject
               // throws JSONException, which reaches onError.
               if (result.getInt("code") == 0) {
                  JSONObject payInfo = result.getJSONObject("payInfo");
                  if (payInfo != null && payInfo.has("qrCode")) {
                     payQrResponse.setUrl(payInfo.getString("qrCode"));
                  }
               }
               // Single emission with no onComplete afterwards.
               emitter.onNext(payQrResponse);
            }
            return;
         }
         // For a non-2xx status the response is closed to release its connection, then a
         // message-less IOException goes to onError.
         Log.e("getWechatPay---------error", response.message() + "-");
         response.close();
         emitter.onError(new IOException());
      } catch (Exception e) {
         e.printStackTrace();
         emitter.onError(e);
      }
   }
}
