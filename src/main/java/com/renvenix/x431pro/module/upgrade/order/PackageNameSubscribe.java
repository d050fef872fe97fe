/*
 * Fetches a list of package names from a REST endpoint and emits it as a List<String>. The caller
 * supplies the host and the parameter and header maps, and no token is passed, unlike the pay
 * requests. The blocking call runs on the subscribing thread through the OkHttpClient of the given
 * MycarApi, once per subscription.
 */
package com.renvenix.x431pro.module.upgrade.order;

import android.util.Log;

import com.renvenix.x431pro.module.upgrade.model.SoftConfInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PackageNameSubscribe implements ObservableOnSubscribe<List<String>> {
    final MycarApi api;
    final Map params;
    final String url;
    final Map headers;

    public PackageNameSubscribe(MycarApi mycarApi, String url, Map params, Map headers) {
        this.api = mycarApi;
        this.url = url;
        this.params = params;
        this.headers = headers;
    }

    // Package names obtained from the web server interface
    @Override
    public final void subscribe(ObservableEmitter<List<String>> em) {
        try {
            // The URI comes from MycarApi.buildRestUri with a null token, the getPckName path and
            // both maps.
            String requestUri = MycarApi.buildRestUri(url, null, "/rest/common/getPckName", params, headers);
            Request request = new Request.Builder().url(requestUri).build();
            Response response = api.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String resultString = response.body().string();
                Log.e("getPackageName-------", resultString + "-");
                JSONObject jsonObj = new JSONObject(resultString);
                if (jsonObj.has("code")) {
                    int code = jsonObj.getInt("code");
                    SoftConfInfo softConfInfo = new SoftConfInfo();
                    softConfInfo.setCode(code);
                    if (jsonObj.has("message")) {
                        String message = jsonObj.getString("message");
                        softConfInfo.setMessage(message);
                    }
                    // Any code other than 0, or a reply without data, still emits an empty list,
                    // so to subscribers an empty result and a failure reply look alike.
                    List<String> pckageName = new ArrayList<String>();
                    if (jsonObj.getInt("code") == 0 && jsonObj.has("data")) {
                        JSONArray banJsonArr = jsonObj.getJSONArray("data");
                        if (banJsonArr != null) {
                            for (int i = 0; i < banJsonArr.length(); i++) {
                                // Entries are added in array order, duplicates included.
                                String tmpBanner = banJsonArr.getString(i);
                                pckageName.add(tmpBanner);
                            }
                        }
                    }
                    em.onNext(pckageName);
                }
                // A reply without a code field returns here without emitting anything.
                return;
            }
            // For a non-2xx status the unread response is closed and the stream ends with an
            // IOException that has no message.
            Log.e("getPkageNa-------error", response.message() + "-");
            response.close();
            em.onError(new IOException());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            em.onError(e);
        }
    }
}
