/*
 * Requests software version data from the given URL and hands it to RxJava subscribers. subscribe
 * blocks on the shared UpgradeManager.httpClient and parses the body into a SoftListResponse with
 * Gson. A status of 0 is emitted through onNext, and any other status, HTTP failure or exception
 * goes to onError.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import android.util.Log;

import com.renvenix.x431pro.module.upgrade.model.SoftListResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 软件升级信息获取
 * 
 * 
 */
public final class SoftListSource implements io.reactivex.ObservableOnSubscribe<SoftListResponse> {

    final UpgradeManager manager;

    final String url;

    public SoftListSource(UpgradeManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<SoftListResponse> emitter) {

        Request request = new Request.Builder().url(url)
                .build();

        Response response = null;
        try {
            Call httpCall = UpgradeManager.httpClient.newCall(request);
            response = httpCall.execute();
            SoftListResponse softListResponse;
            if (response.isSuccessful()) {
                // Reading the whole body as text also closes it, which is why only the failure
                // branch calls close.
                String result = response.body().string();
                Log.e("qASoftVList--------", result + "-");
                softListResponse = UpgradeManager.fromJson(result, SoftListResponse.class);
                // A blank body parses to null and throws here, which the catch reports as an
                // error.
                if (softListResponse.getStatus() == 0) {
                    emitter.onNext(softListResponse);
                } else {
                    emitter.onError(new IOException());
                }
            } else {
                // Unsuccessful HTTP codes are closed explicitly and reported as a bare
                // IOException.
                response.close();
                emitter.onError(new IOException());
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }

    }
}
