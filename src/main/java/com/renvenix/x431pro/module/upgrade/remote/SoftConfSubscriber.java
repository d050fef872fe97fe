/*
 * Requests the product's soft configuration from the shop's /rest/getSoftConf endpoint through a
 * signed url and emits the parsed SoftConfResponse. When the reply carries a usable pdt_category,
 * it is also written to preferences under "pdt_category" plus the category field, which
 * MycarApiClient fills with the serial number. One blocking request runs per subscription, and no
 * onComplete is sent.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import android.util.Log;

import com.renvenix.common.config.PreferenceHelper;
import com.renvenix.x431pro.module.upgrade.model.SoftConfResponse;

import java.io.IOException;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;


import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class SoftConfSubscriber implements ObservableOnSubscribe<SoftConfResponse> {
   final String category;
   final Map params;
   final Map paramsAlt;
   final String token;
   final MycarApiClient owner;
   final String url;

   public SoftConfSubscriber(MycarApiClient owner, String url, String token, Map params, Map paramsAlt, String category) {
      this.owner = owner;
      this.url = url;
      this.token = token;
      this.params = params;
      this.paramsAlt = paramsAlt;
      this.category = category;
   }

   @Override
   public final void subscribe(ObservableEmitter<SoftConfResponse> emitter) {
      try {
         String requestUrl = MycarApiClient.buildSignedUrl(this.url, this.token, "/rest/getSoftConf", this.params, this.paramsAlt);
         Request request = new Request.Builder().url(requestUrl).build();
         Response response = this.owner.okHttpClient.newCall(request).execute();
         if (response.isSuccessful()) {
            String body = response.body().string();
            Log.e("getSoftConfRx-------", body + "-");
            JSONObject result = new JSONObject(body);
            if (result.has("code")) {
               SoftConfResponse softConfResponse = new SoftConfResponse();
               softConfResponse.setCode(result.getInt("code"));
               if (result.has("message")) {
                  softConfResponse.setMessage(result.getString("message"));
               }
               // A zero code without data emits only the code and message. getJSONObject throws if
               // data is not an object, which ends in onError.
               if (result.getInt("code") == 0 && result.has("data")) {
                  JSONObject data = result.getJSONObject("data");
                  // A JSON null read with getString comes back as the text "null", which is
                  // skipped like a missing key.
                  if (data != null && data.has("pdt_category")
                        && data.getString("pdt_category") != null
                        && !"null".equals(data.getString("pdt_category"))) {
                     // The preference is written before parsing, so a non-numeric value such as
                     // "abc" is still stored. Integer.parseInt then throws, sending onError
                     // instead of a response.
                     PreferenceHelper.getInstance(this.owner.context).putString("pdt_category" + this.category, data.getString("pdt_category"));
                     softConfResponse.setPdt_category(Integer.parseInt(data.getString("pdt_category")));
                  }
               }
               emitter.onNext(softConfResponse);
            }
            return;
         }
         Log.e("getWechat-------error", response.message() + "-");
         response.close();
         emitter.onError(new IOException());
      } catch (Exception e) {
         e.printStackTrace();
         emitter.onError(e);
      }
   }
}
