/*
 * RxJava source that fetches the interface account data, a cc number and a password, from the
 * given URL. subscribe runs the request synchronously on the shared UpgradeManager.httpClient and
 * parses the body with org.json. It emits one InterAcResponse when status is "0", and calls
 * onError otherwise. The response is closed in finally on every path.
 */
package com.renvenix.x431pro.module.upgrade.remote;

import android.util.Log;

import com.renvenix.x431pro.module.upgrade.model.InterAcResponse;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取cc和密码信息
 * 
 * 
 */
public final class InterAcSource implements io.reactivex.ObservableOnSubscribe<InterAcResponse> {

    final UpgradeManager manager;

    final String url;

    public InterAcSource(UpgradeManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<InterAcResponse> emitter) {

        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = null;
        try {
            // httpClient is static and set by the UpgradeManager constructor, so one
            // UpgradeManager must exist before subscribing.
            Call httpCall = UpgradeManager.httpClient.newCall(request);
            response = httpCall.execute();
            if (response.isSuccessful()) {
                String result = response.body().string();
                Log.e("getInterAcCRx----------", result.length() + "-");
                JSONObject jsonObject = new JSONObject(result);
                InterAcResponse interAcResponse = new InterAcResponse();
                // getString also turns a numeric status into text, so both "status":"0" and
                // "status":0 pass.
                if (jsonObject.has("status") && "0".equals(jsonObject.getString("status"))) {

                    if (jsonObject.has("cc")) {
                        // cc may arrive as text or as a number and is parsed to an int, for
                        // example "12" gives 12; a missing cc or password is simply left unset.
                        interAcResponse.setCc(Integer.parseInt(jsonObject.getString("cc")));
                    }
                    if (jsonObject.has("password")) {
                        interAcResponse.setPassword(jsonObject.getString("password"));
                    }

                    emitter.onNext(interAcResponse);
                } else {
                    // A missing or non-zero status gives a bare IOException with no message.
                    emitter.onError(new IOException());
                }
            } else {
                emitter.onError(new IOException());

            }
        } catch (IOException e) {
            e.printStackTrace();
            emitter.onError(e);
        } catch (JSONException e) {
            e.printStackTrace();
            emitter.onError(e);
        } finally {
            // Runs after onNext or onError, so the connection is released on success and failure
            // alike.
            if (response != null) {
                response.close();
            }
        }
    }
}
