/*
 * Parses the reply to a submitted form from an OkHttp call and reports on the activity's UI
 * thread: onSuccess with the page address and every Set-Cookie value, or onFailure with a message.
 */
package com.renvenix.x431pro.module.Batulu;

import com.renvenix.x431pro.activity.BaseActivity;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** Hands the answer of a submitted form to the session callback: the page address and the cookies set, on the UI thread. */
final class SubmitResponseHandler implements Callback {
    final BaseActivity activity;
    final BatuluApi.SessionCallback callback;

    SubmitResponseHandler(BaseActivity activity, BatuluApi.SessionCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e.getMessage());
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Cookies are taken from the headers before the body is consumed; an answer without
        // Set-Cookie gives an empty list.
        final List<String> cookies = response.headers("Set-Cookie");
        String body = response.body() == null ? "" : response.body().string();
        String url = null;
        String msg;
        try {
            JSONObject json = new JSONObject(body);
            msg = json.optString("msg");
            // Only code 0 with data.url yields an address. Other codes leave url null and report
            // msg, which is "" when the key is absent.
            if (json.optInt("code", -1) == 0) {
                url = json.getJSONObject("data").getString("url");
            }
        } catch (Exception e) {
            // A non-JSON body or a missing data or url lands here, and the exception text takes
            // the place of the server message.
            msg = e.getMessage();
        }
        final String result = url;
        final String error = msg;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result, cookies);
                } else {
                    callback.onFailure(error);
                }
            }
        });
    }
}
