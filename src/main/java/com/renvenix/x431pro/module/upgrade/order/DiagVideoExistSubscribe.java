/*
 * Fetches the list of software ids that support diagnostic replay and emits them as a
 * SoftPackageIdList. MycarApi.getReplaySoftIdList supplies the URL and wraps an instance in
 * Observable.create, so the blocking call runs on the subscribing thread through the shared
 * OkHttpClient, once per subscription. The HTTP status and the code field of the JSON body
 * together decide whether the stream gets a value or an error.
 */
package com.renvenix.x431pro.module.upgrade.order;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.common.utils.LogUtils;
import com.renvenix.x431pro.module.base.SoftPackageIdList;
import com.renvenix.x431pro.utils.NetworkUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;


import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

final class DiagVideoExistSubscribe implements ObservableOnSubscribe<SoftPackageIdList> {
    final MycarApi api;
    final String url;

    DiagVideoExistSubscribe(MycarApi mycarApi, String url) {
        this.api = mycarApi;
        this.url = url;
    }

    @Override
    public final void subscribe(ObservableEmitter<SoftPackageIdList> em) {
        try {
            // The current diagnose language is passed to NetworkUtils.UrlBuilder.buildUrl under
            // the software_language key.
            String requestUri = NetworkUtils.UrlBuilder.buildUrl(false, url, "software_language",
                    DiagnoseBusiness.getMatchedLanguage());
            Request request = new Request.Builder().url(requestUri).build();
            Response response = api.httpClient.newCall(request).execute();
            LogUtils.log("getDiagVideoExistList-", "url= " + requestUri);
            if (response.isSuccessful()) {
                String resultString = response.body().string();
                LogUtils.log("getDiagVideoExistList-", "result = " + resultString);
                JSONObject jsonObj = new JSONObject(resultString);
                // Only code 10000 emits a result. Code 10004 ends with IOException("-1"), and any
                // other code ends with an IOException with no message.
                if (jsonObj.has("code") && jsonObj.getInt("code") == 10000) {
                    JSONArray jsonArr = jsonObj.getJSONArray("data");
                    SoftPackageIdList softPackageIdList = new SoftPackageIdList();
                    if (jsonArr != null) {
                        // Each id is stored as both key and value, so the map works as a set. A
                        // repeated software_id keeps one entry, and an empty data array gives an
                        // empty map.
                        Map<String, String> softpackList = new HashMap<String, String>();
                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject jsonObject = jsonArr.getJSONObject(i);
                            // getString throws JSONException when software_id is absent, and the
                            // catch turns that into onError for the whole list.
                            if (jsonObject != null && jsonObject.getString("software_id") != null) {
                                softpackList.put(jsonObject.getString("software_id"), jsonObject.getString
                                        ("software_id"));
                            }
                        }
                        softPackageIdList.setSoftPackageIds(softpackList);
                    }
                    em.onNext(softPackageIdList);
                } else if (jsonObj.has("code") && jsonObj.getInt("code") == 10004) {
                    em.onError(new IOException("-1"));
                } else {
                    em.onError(new IOException());
                }
                return;
            }
            // For a non-2xx status string() is never called on the body, so the response is closed
            // here before the error.
            response.close();
            em.onError(new IOException());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            em.onError(e);
        }
    }
}
