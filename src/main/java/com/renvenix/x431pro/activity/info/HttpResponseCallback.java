/*
 * Receives OkHttp results on its worker thread and posts them to the activity's UI thread through
 * FailureRunnable or ResponseRunnable, so the wrapped callback runs on the UI thread.
 */
package com.renvenix.x431pro.activity.info;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * http请求结果的回调,切回主线程处理
 */
final class HttpResponseCallback implements Callback {
    final Activity activity;
    final CyAccountHelper.ResultCallback callback;

    HttpResponseCallback(Activity activity, CyAccountHelper.ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        new StringBuilder("onFailure---").append(e.getMessage());
        activity.runOnUiThread(new FailureRunnable(this, e));
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        // The body is read here, on the worker thread, because string() consumes the stream and
        // may block. ResponseRunnable then decides success from the status code.
        final String result = response.body().string();
        new StringBuilder("onResponse---").append(response.code()).append("---").append(result);
        activity.runOnUiThread(new ResponseRunnable(this, response, result));
    }
}
