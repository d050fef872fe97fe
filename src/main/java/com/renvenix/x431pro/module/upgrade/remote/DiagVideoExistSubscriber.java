/*
 * Asks the diagnosis-replay service which software ids support playback, sending the current
 * matched diagnosis language with the request, and emits the ids as a SoftPackageIdsResult.
 * MycarApiClient.getDiagVideoExistList supplies the configured or default list url. The request
 * runs synchronously on the subscribing thread. A bad HTTP status, an unexpected code and a JSON
 * parse failure all end in onError.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import com.renvenix.common.utils.LogUtils;
import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.x431pro.module.soft.SoftPackageIdsResult;
import com.renvenix.x431pro.utils.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;


import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

final class DiagVideoExistSubscriber implements ObservableOnSubscribe<SoftPackageIdsResult> {
   final MycarApiClient owner;
   final String url;

   DiagVideoExistSubscriber(MycarApiClient owner, String url) {
      this.owner = owner;
      this.url = url;
   }

   @Override
   public final void subscribe(ObservableEmitter<SoftPackageIdsResult> emitter) {
      try {
         // The base url and the pair software_language and its value are passed as one array to
         // NetworkUtils.ConfigStore.buildUrl, and its result is the address requested.
         String[] urlParts = new String[3];
         urlParts[0] = this.url;
         urlParts[1] = "software_language";
         urlParts[2] = DiagnoseBusiness.getMatchedLanguage();
         String requestUrl = NetworkUtils.ConfigStore.buildUrl(false, urlParts);
         Request request = new Request.Builder().url(requestUrl).build();
         Response response = this.owner.okHttpClient.newCall(request).execute();
         LogUtils.log("getDiagVideoExistList-", "url= " + requestUrl);
         if (response.isSuccessful()) {
            String body = response.body().string();
            LogUtils.log("getDiagVideoExistList-", "result = " + body);
            JSONObject result = new JSONObject(body);
            if (result.has("code") && result.getInt("code") == 10000) {
               JSONArray data = result.getJSONArray("data");
               SoftPackageIdsResult idsResult = new SoftPackageIdsResult();
               if (data != null) {
                  Map<String, String> softIds = new HashMap<>();
                  for (int i = 0; i < data.length(); i++) {
                     // Each item must be an object with a software_id, because getJSONObject or
                     // getString throws otherwise and the whole subscription fails rather than
                     // skipping the item. Ids map to themselves, so duplicates collapse.
                     JSONObject item = data.getJSONObject(i);
                     if (item != null && item.getString("software_id") != null) {
                        softIds.put(item.getString("software_id"), item.getString("software_id"));
                     }
                  }
                  idsResult.setSoftPackageIds(softIds);
               }
               emitter.onNext(idsResult);
               // No onComplete follows the single emitted result.
               return;
            }
            // Code 10004 becomes an IOException with the message "-1", so callers can tell it
            // apart from other failures. Any other code ends with an IOException with no message.
            if (result.has("code") && result.getInt("code") == 10004) {
               emitter.onError(new IOException("-1"));
            } else {
               emitter.onError(new IOException());
            }
            return;
         }
         response.close();
         // A non-2xx status closes the response and errors with an empty IOException, unlike the
         // 10004 case.
         emitter.onError(new IOException());
      } catch (Exception e) {
         e.printStackTrace();
         emitter.onError(e);
      }
   }
}
