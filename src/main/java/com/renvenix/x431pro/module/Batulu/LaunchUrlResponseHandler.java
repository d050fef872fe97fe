/*
 * Parses the launch-address reply of an OkHttp call and reports on the activity's UI thread:
 * onResult with the address when code is 0, onError with a message otherwise. OkHttp calls back on
 * its own worker thread, so both outcomes go through runOnUiThread.
 */
package com.renvenix.x431pro.module.Batulu;

import com.renvenix.x431pro.activity.BaseActivity;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Reads the shop's launch address from the answer {code, msg, data: {url}}, on the UI thread. */
final class LaunchUrlResponseHandler implements Callback {
    final BaseActivity activity;
    final BatuluApi.LaunchCallback callback;

    LaunchUrlResponseHandler(BaseActivity activity, BatuluApi.LaunchCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(e.getMessage());
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is kept in a string; a missing body becomes "" and
        // fails in the catch.
        String body = response.body() == null ? "" : response.body().string();
        String url = null;
        String msg;
        try {
            JSONObject json = new JSONObject(body);
            msg = json.optString("msg");
            // A missing code counts as -1, so only an explicit 0 is success; {"code":3,"msg":"x"}
            // leaves url null and reports "x".
            if (json.optInt("code", -1) == 0) {
                url = json.getJSONObject("data").getString("url");
            }
        } catch (Exception e) {
            msg = e.getMessage();
        }
        final String result = url;
        final String error = msg;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onResult(result);
                } else {
                    callback.onError(error);
                }
            }
        });
    }
}
