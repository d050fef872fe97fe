/*
 * RxJava source that GETs the Li list URL with the shared UpgradeManager.httpClient and maps the
 * JSON body to a LiListResponse through Gson. It emits the parsed object when its status is 0 and
 * calls onError otherwise.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import android.util.Log;

import com.renvenix.x431pro.module.upgrade.model.LiListResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 获取Li列表信息
 * 
 */
public final class LiListSource implements io.reactivex.ObservableOnSubscribe<LiListResponse> {

    final UpgradeManager manager;

    final String url;

    public LiListSource(UpgradeManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<LiListResponse> emitter) {

        Request request = new Request.Builder()
                .url(url).build();

        Response response = null;
        try {
            Call httpCall = UpgradeManager.httpClient.newCall(request);
            response = httpCall.execute();
            LiListResponse liListResponse;
            if (response.isSuccessful()) {
                String result = response.body().string();
                // Logs the full response body.
                Log.e("obtainLiRx---------", result + "-");
                liListResponse = UpgradeManager.fromJson(result, LiListResponse.class);
                // An empty body makes fromJson return null, so getStatus throws here; the catch
                // below turns that into onError.
                if (liListResponse.getStatus() == 0) {
                    emitter.onNext(liListResponse);
                } else {
                    emitter.onError(new IOException());
                }
            } else {
                // Closed only here; on the success path body().string() already closes the body.
                response.close();
                emitter.onError(new IOException());
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }

    }
}
