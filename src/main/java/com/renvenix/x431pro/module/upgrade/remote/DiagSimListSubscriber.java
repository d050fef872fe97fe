/*
 * Fetches a JSON list of software ids from a ready-made url with the owner's OkHttp client and
 * emits them as a SoftPackageIdsResult. The url is requested as given, with no signing or extra
 * parameters, and each subscription performs one blocking call.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import android.util.Log;

import com.renvenix.x431pro.module.soft.SoftPackageIdsResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;


import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DiagSimListSubscriber implements ObservableOnSubscribe<SoftPackageIdsResult> {
   final MycarApiClient owner;
   final String url;

   public DiagSimListSubscriber(MycarApiClient owner, String url) {
      this.owner = owner;
      this.url = url;
   }

   @Override
   public final void subscribe(ObservableEmitter<SoftPackageIdsResult> emitter) {
      try {
         Request request = new Request.Builder().url(this.url).build();
         Response response = this.owner.okHttpClient.newCall(request).execute();
         if (response.isSuccessful()) {
            String body = response.body().string();
            Log.e("getDiagSimList---------", body + "-");
            JSONObject result = new JSONObject(body);
            // Only code 10000 yields a result; any other code, or a missing code, returns without
            // emitting anything or signalling an error.
            if (result.has("code") && result.getInt("code") == 10000) {
               JSONArray data = result.getJSONArray("data");
               SoftPackageIdsResult idsResult = new SoftPackageIdsResult();
               if (data != null) {
                  // Each id maps to itself, so repeated ids collapse into one entry: for
                  // ["a","b","a"] the map holds a and b.
                  Map<String, String> softIds = new HashMap<>();
                  for (int i = 0; i < data.length(); i++) {
                     String softId = data.getString(i);
                     if (softId != null) {
                        softIds.put(softId, softId);
                     }
                  }
                  idsResult.setSoftPackageIds(softIds);
               }
               emitter.onNext(idsResult);
            }
            return;
         }
         response.close();
         // A non-2xx reply closes the response and ends in an IOException with no message.
         emitter.onError(new IOException());
      } catch (Exception e) {
         e.printStackTrace();
         emitter.onError(e);
      }
   }
}
